/*
 * Marker event with no fields; its type alone is the message.
 */
package com.drarotix.hdoaclient.bus;

public class UsrPhoneChangeEvent {
}
