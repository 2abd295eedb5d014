package com.zenmetro.elementaltrees.console;

import com.zenmetro.elementaltrees.library.TextUtil;

import org.bukkit.Bukkit;

/**
 * Este objeto es utilizado para enviar mensajes de colores por la consola,
 * Simplemente menciona que tipo de error quieres enviar y la magia pasa.
 */
public class Console {
	
	/**
	 * Enviar un mensaje de error a la consola.
	 * 
	 * @param error El mensaje a mostrar por pantalla.
	 */
	public static void sendError(String error) {
		// The "&" codes are colour markers that TextUtil.format turns into console colours, so the
		// prefix shows in bold red.
		sendMessage("&c&lERROR " + error);
	}

	/**
	 * Enviar un mensaje de informacion a la consola.
	 * 
	 * @param info El mensaje a mostrar por pantalla.
	 */
	public static void sendInfo(String info) {
		sendMessage("&b&lINFO " + info);
	}

	/**
	 * Enviar un mensaje de debug a la consola.
	 * 
	 * @param debug El mensaje a mostrar por pantalla.
	 */
	public static void sendDebug(String debug) {
		sendMessage("&d&lDEBUG " + debug);
	}

	/**
	 * Enviar un mensaje a la consola (solo con colores).
	 * 
	 * @param msg El mensaje a mostrar por pantalla.
	 */
	public static void sendMessage(String msg) {
		// Every helper ends here, so any prefix passes through TextUtil.format only once.
		Bukkit.getConsoleSender().sendMessage(TextUtil.format(msg));
	}
}
