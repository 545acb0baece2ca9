// Stand-in for the management server's report manager.
package com.hp.mx.core.reportmanager;

import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.exceptions.MxException;
import com.hp.util.io.MessageWriter;

import java.util.Locale;
import java.util.TimeZone;

public class MxReportManager
{
	private static final MxReportManager manager = new MxReportManager();

	public static MxReportManager getDefaultManager()
	{
		return manager;
	}

	private static MxException notYet() { return new MxException("not available yet"); }

	public MxReport getReportByName(String name) throws MxUndefinedReportException, MxInvalidReportNameException { throw new MxUndefinedReportException(name); }
	public boolean isReportInExistance(String name, Locale locale) { return false; }
	public void runReport(MxReport report, int format, MxUser user, Locale locale, TimeZone timeZone,
		String order, String asc, MessageWriter writer) throws MxException { throw notYet(); }
	public void runReport(MxReport report, int format, MxUser user, Locale locale, TimeZone timeZone,
		String order, String asc, String outputFile) throws MxException { throw notYet(); }
}
