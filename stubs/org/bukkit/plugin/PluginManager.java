// Bukkit stand-in: enables the plug-in in plugin.yml, hands it events.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Method> handlers = new ArrayList<>();

	/**
	 * Bukkit's enablePlugin takes a loaded Plugin; this one reads main and name from /plugin.yml
	 * as properties and builds it.
	 */
	public JavaPlugin enablePlugin() throws Exception {
		Properties yml = new Properties();
		yml.load(getClass().getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).getDeclaredConstructor().newInstance();
		plugin.setName(yml.getProperty("name"));
		plugin.onEnable();
		return plugin;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)) {
				listeners.add(listener);
				handlers.add(m);
			}
		}
	}

	public int getHandlerCount() {
		return handlers.size();
	}

	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (int i = 0; i < handlers.size(); i++) {
				Method m = handlers.get(i);
				EventHandler a = m.getAnnotation(EventHandler.class);
				if (a.priority() == priority && m.getParameterTypes()[0].isInstance(event) && !(a.ignoreCancelled() && event.isCancelled())) {
					try {
						m.invoke(listeners.get(i), event);
					} catch (ReflectiveOperationException e) {
						// Bukkit logs handler errors instead.
						throw new RuntimeException(e);
					}
				}
			}
		}
	}
}
