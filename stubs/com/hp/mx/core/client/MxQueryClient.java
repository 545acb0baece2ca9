// Stand-in for the management server's query client: looks queries up in the server stand-in's state.
package com.hp.mx.core.client;

import com.hp.mx.core.querymanager.Query;
import com.hp.mx.core.querymanager.UndefinedQueryException;

public class MxQueryClient
{
	public Query getQuery(String name) throws UndefinedQueryException
	{
		Query query = Query.find(name);
		if (query == null)
			throw new UndefinedQueryException("The query " + name + " is not defined.");
		return query;
	}
}
