// Stand-in for the command framework's parsed parameters: each full parameter name with its
// occurrences in the order given.
package com.hp.util.syntax;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Parameters
{
	private final Map<String, List<Object>> values = new HashMap<String, List<Object>>();

	public void add(String name, Object value)
	{
		values.computeIfAbsent(name, k -> new ArrayList<Object>()).add(value);
	}

	public Object get(String name)
	{
		return get(name, 0);
	}

	public Object get(String name, int occurrence)
	{
		List<Object> list = values.get(name);
		return list == null || occurrence >= list.size() ? null : list.get(occurrence);
	}

	public int getOccurrences(String name)
	{
		List<Object> list = values.get(name);
		return list == null ? 0 : list.size();
	}

	public boolean isPresent(String name)
	{
		return values.containsKey(name);
	}
}
