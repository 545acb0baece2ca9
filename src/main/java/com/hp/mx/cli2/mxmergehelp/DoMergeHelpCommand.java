package com.hp.mx.cli2.mxmergehelp;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.controllers.MxToolController;
import com.hp.mx.core.daemon.MxCoreTransaction;
import com.hp.mx.core.daemon.MxTransaction;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.usermanager.MxUserManager;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.portal.help.MxMasterIndex;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.utilities.DebugOutput;
import com.hp.util.io.MessageWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Handler for command "mxmergehelp" that is used to create
 * MXMasterIndex files.
 * <br><br>
 * Output:
 * <ul>Following messages are printed depending upon
 * whether execution is a success or a failure &nbsp;
 * <li>Rollout of master index file succeeded.</li>
 * </ul>
 * <ul type=disc><li>Rollout of master index file failed.</li></ul>
 */

public class DoMergeHelpCommand implements ClifCommand
{
	/**
	 * Executes command mxmergehelp.
	 * Merges xml files from all the tools and creates master index.
	 *
	 *@param session ClifSession, provides access to stdout, stderr and stdin.
	 *               also provides access to resource bundles, command line
	 *               parameters, the user who is executing the command,
	 *               temporary variables within the session.
	 */

	public int execute(ClifSession session)
	{
		int  myReturnCode = 0;

		MessageWriter outWriter = session.getStdOutWriter();
		MessageWriter errWriter = session.getStdErrWriter();

		ResourceBundle rb;
		MxMasterIndex mxMasterIndexObj = new MxMasterIndex();
		List list = new ArrayList();

		DebugOutput.initializeServerSideDebugs("MxMasterIndex");

		try
		{
			MxUserName userName = new MxUserName(MxUserManager.DEFAULT_FULL_RIGHTS_USER_NAME);
			MxTransaction mxCoreTransaction = new MxCoreTransaction (new MxObjectID(userName));
			MxToolController toolCtlr = MxToolController.getDefaultController();

			list = toolCtlr.getTools(mxCoreTransaction);

			mxMasterIndexObj.initialize(list);
			mxMasterIndexObj.createMasterIndexFiles();
		}
		catch(Exception e)
		{
			MxResourceBean resBean = new MxResourceBean(session.getLocale(), "com.hp.mx.cli2.mxmergehelp.resource.mxmergehelp");

			rb = resBean.getBundle();
			errWriter.println(rb.getString("error.failure"));
			errWriter.flush();
			outWriter.println(e);
			myReturnCode = 1;
		}

		MxResourceBean resBean = new MxResourceBean(session.getLocale(), "com.hp.mx.cli2.mxmergehelp.resource.mxmergehelp");
		rb = resBean.getBundle();

		if (myReturnCode == 0)
			outWriter.println(rb.getString("error.success"));

		return myReturnCode;
	}
}
