// Stand-in of the Bukkit API (not the real one): only what PowerIsland calls.
// Here every event can be cancelled; the host reports whether it was.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() { return cancelled; }

	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
