package com.appsee;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

/**
 * Appsee's background service that performs the action named in the extras of each intent it receives.
 */
public class AppseeBackgroundUploader extends IntentService {
	
	/**
	 * Constructor for the service; the name given to the superclass names its worker thread.
	 */
	public AppseeBackgroundUploader()
	{
		super(AppIconLoader.decodeString(""));
	}

	/**
	 * Android OS binder object used by the service
	 */
	private final IBinder binder = new UploadBinder(this);
	
	@Override
	public void onHandleIntent(Intent intent)
	{
		int workType = UploadReason.NONE.ordinal();
		UploadReason type = UploadReason.values()[workType];
		try
		{
			if(intent == null || intent.getExtras() == null)
			{
				Logger2.logMessage(1, Debouncer.unscrambleText(""));
				return;
			}
			workType = intent.getExtras().getInt("");
			type = UploadReason.values()[workType];
			
			Logger2.logFormatted(1, AppIconLoader.decodeString(""), type.toString());
			

			switch (type)
			{
				case CRASH_FLUSH:	
					SessionController.getInstance().flush();
					break;
				case CRASH_PURGE:
				{	
					final boolean toBeSent = intent.getExtras().getBoolean("");
					SessionController.getInstance().setEnabled(toBeSent);
					break;
				}
				case CRASH_DELETE: 
					SessionController.getInstance().clear();
					break;
				case TIMER_EXECUTE:
					Uploader.getInstance().awaitSessionStart();
					break;
				case SESSION_SEND:
					if (!SessionManager.getInstance().isActive()) 
						SessionController.getInstance().send();
					else Logger2.logMessage(3, Debouncer.unscrambleText(""));
					break;
				default:
				case NONE:
					break;
				case DISABLE_ACTIVITY:
					LabelResolver.getInstance().setEnabled(false);
					break;
				case SAFEGUARD_UPDATE_HACK:
					AppFileUtils.deleteFiltered(null);
					break;
			}
		}
		catch (final NullPointerException eNp)
		{
			if ("".equals(eNp.getMessage()))
			{
				Logger2.logMessage(1, AppIconLoader.decodeString(""));
				return;
			}
			logFailure(eNp, type);
		}
		catch (final Exception e)
		{
			logFailure(e, type);
		}
		
		Logger2.logFormatted(1, Debouncer.unscrambleText(""), type.toString());
	}
	
	/**
	 * Logs an exception thrown while performing one of the requested actions
	 *
	 * @param exception The exception that was thrown while performing the action
	 * @param type The type of the action that was being performed
	 */
	private void logFailure(final Exception exception, final UploadReason type)
	{
		Logger.logError(exception, Debouncer.unscrambleText(""), new Object[] {type.toString()});
	}
	
	@Override
	public IBinder onBind(final Intent intent)
	{
		return binder;
	}
}
