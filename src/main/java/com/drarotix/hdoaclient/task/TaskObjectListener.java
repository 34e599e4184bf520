/*
 * Listener whose getObject result is later handed to update(Object).
 */
package com.drarotix.hdoaclient.task;

public abstract class TaskObjectListener extends TaskListener {
	public abstract <T> T getObject();
	public abstract <T> void update(T object);
}
