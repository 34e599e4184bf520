/*
 * Listener whose getList result is later handed to update(List).
 */
package com.drarotix.hdoaclient.task;

import java.util.List;

public abstract class TaskListListener extends TaskListener {
	public abstract List<?> getList();
	public abstract void update(List<?> list);
}
