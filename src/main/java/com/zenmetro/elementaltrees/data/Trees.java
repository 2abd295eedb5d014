/*
 * Holds one shared instance each of the builder, event and task handlers in static final fields,
 * so every caller reaches the same handler objects.
 */
package com.zenmetro.elementaltrees.data;

import com.zenmetro.elementaltrees.data.handler.TreeBuilderHandler;
import com.zenmetro.elementaltrees.data.handler.TreeEventHandler;
import com.zenmetro.elementaltrees.data.handler.TreeTaskHandler;

public class Trees {

	public static final TreeBuilderHandler BUILDER = new TreeBuilderHandler();
	public static final TreeEventHandler EVENTS = new TreeEventHandler();
	public static final TreeTaskHandler TASKER = new TreeTaskHandler();
	
}
