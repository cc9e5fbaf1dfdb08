// Stand-in for the host program's command history.
package com.drametia.basic.ui.command;

public class CommandHistoryManager {
	private static final CommandHistoryManager instance = new CommandHistoryManager();

	public static CommandHistoryManager getInstance() {
		return instance;
	}

	public void execute(Runnable command) {
		command.run();
	}
}
