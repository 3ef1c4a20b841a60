/*
 * Merges four listener interfaces into one type adding no members of its own.
 */
package w6;

import t7.TaskStateListener;

import v6.ConfigListener;

import i8.StateListener;
import z6.ResourceListener;

public interface EventListenerSet extends ConfigListener, TaskStateListener, StateListener, ResourceListener {
}
