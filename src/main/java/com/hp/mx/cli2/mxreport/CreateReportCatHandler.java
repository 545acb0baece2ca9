/*
 * Creates the report categories described in an XML file given by the reportFile-xml option.
 * execute runs the inherited initialization, sends the file to the report client's addCategories
 * and reports success or failure from the returned list. Most exception types are printed as a
 * detail message and supply their own exit code.
 */
package com.hp.mx.cli2.mxreport;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.client.MxReportClient;
import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.core.reportmanager.MxDuplicateCategoryException;
import com.hp.mx.core.reportmanager.MxDuplicateDBViewException;
import com.hp.mx.core.reportmanager.MxDuplicateItemException;
import com.hp.mx.core.reportmanager.MxInvalidCategoryOperationException;
import com.hp.mx.core.reportmanager.MxInvalidDBViewException;
import com.hp.mx.core.reportmanager.MxInvalidItemOperationException;
import com.hp.mx.utilities.DebugSubsystem;
import com.hp.mx.utilities.xml.MxXMLFileProcessingException;
import com.hp.util.syntax.Parameters;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The class implement the CLI action of -createCat.
 * The categories are read from the file given by -reportFile-xml.
 */
public class CreateReportCatHandler
	extends reportCLIUtils
	implements ClifCommand
{
	private static final DebugSubsystem DEBUG = new DebugSubsystem(CreateReportCatHandler.class);
	private MxReportClient myReportClient = null;

	public CreateReportCatHandler()
	{
	}

	/**
	 * The method will add the report categories defined in the given file.
	 * @param session ClifSession
	 * @return status of the operation.
	 */
	public int execute(ClifSession session)
	{
		int rc = 1;
		try
		{
			// A -1 from initialization is returned unchanged, before any parameter is read.
			if (super.initialize(session) == -1)
			{
				return -1;
			}

			Parameters params = session.getParameters();
			String inputFN = (String)params.get("mxreport.createReportCat.reportFile-xml");

			List myList = new ArrayList();
			// The report client is fetched only when a file name is present; a null or empty name
			// prints the file-open error and returns 1.
			if (inputFN != null && inputFN.length() > 0)
			{
				myReportClient = mySessionClient.getReportClient();
				myList = myReportClient.addCategories(inputFN);
			}
			else
			{
				outWriter.println(logMsg(res, "error.fileOpenError",
										 null, null));
				return rc;
			}

			// A null list gives 0; an empty list prints the done message and gives 0; a list with
			// entries prints the fail message, displays the entries and leaves rc at 1.
			if (myList != null)
			{
				if (myList.isEmpty())
				{
					outWriter.println(logMsg(res, "create.category.done", null, null));
					rc = 0;
				}
				else
				{
					outWriter.println(logMsg(res, "create.category.fail",
											 null, null));

					DisplayErrorMsgs(myList, outWriter);
				}
			}
			else
			{
				rc = 0;
			}
		}
		catch (MxObjectPersistenceException e)
		{
			outWriter.println(getDetailMessage(e));
			rc = e.getExitCode();
		}
		catch (MxDuplicateCategoryException e)
		{
			//cat already exists
			outWriter.println(getDetailMessage(e));
			rc = e.getExitCode();
		}
		catch (MxInvalidCategoryOperationException e)
		{
			outWriter.println(getDetailMessage(e));
			rc = e.getExitCode();
		}
		catch (MxDuplicateItemException ee)
		{
			outWriter.println(getDetailMessage(ee));
			rc = ee.getExitCode();
		}
		catch (MxInvalidItemOperationException eee)
		{
			outWriter.println(getDetailMessage(eee));
			rc = eee.getExitCode();
		}
		catch (MxInvalidDBViewException dbException)
		{
			outWriter.println(getDetailMessage(dbException));
			rc = dbException.getExitCode();
		}
		catch (MxDuplicateDBViewException dupViewException)
		{
			outWriter.println(getDetailMessage(dupViewException));
			rc = dupViewException.getExitCode();
		}
		catch (MxXMLFileProcessingException xmlProc)
		{
			outWriter.println(processXMLFileErrorMsg(xmlProc, myLocale));
			rc = xmlProc.getExitCode();
		}
		catch (FileNotFoundException fnope)
		{
			// This clause and the catch-all Exception below print a message but set no exit code,
			// so the command returns 1.
			outWriter.println(fileNotFoundMsg(fnope, myLocale));
		}
		catch (Exception ex)
		{
			outWriter.println(getDetailMessage(ex));
		}
		return rc;
	}
}
