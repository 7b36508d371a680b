/*
 * Names four chat kinds: contact, conversation, message and VoIP.
 */
package app.filter;

public enum ChatType {
    CONTACT,
    CONVERSATION,
    MESSAGE,
    VOIP
}
