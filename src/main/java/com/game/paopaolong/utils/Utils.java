/*
 * Parses /proc/cpuinfo into name-value pairs and picks the CPU name by a fixed order of field
 * names, giving an empty string when none is found or the file can't be read.
 */
package com.game.paopaolong.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Utils {
	// the CPU's name from /proc/cpuinfo: x86 gives "model name", older Arm "Hardware" or "Processor", newer Arm only "CPU part"
	public static String getCpuInfo() {
		Map<String, String> fields = new HashMap<String, String>();
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Splits at the first colon and its surrounding spaces, so "model name\t: Intel X"
				// gives "model name" and "Intel X"; the limit of 2 keeps any later colons in the
				// value.
				String[] field = line.split("\\s*:\\s*", 2);
				// Each core repeats its block of fields, so only the first core's value is kept.
				if (field.length == 2 && !fields.containsKey(field[0])) {
					fields.put(field[0], field[1]);
				}
			}
		} catch (IOException e) {
			// A read error keeps whatever was parsed before it.
			e.printStackTrace();
		}
		for (String key : new String[] { "model name", "Hardware", "Processor", "CPU part" }) {
			if (fields.containsKey(key)) {
				return fields.get(key);
			}
		}
		return "";
	}
}
