/*
 * Main monitoring screen. It prepares the shared NotificationService before the superclass starts,
 * opens the second tutorial when asked, and opens settings from the options menu.
 */
package com.welveto.lockerpro;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.welveto.monitoring.MonitoringActivity;
import com.welveto.service.NotificationService;

public class Main extends MonitoringActivity
{
@Override
public final void openTutorial() 
{
	Intent intent = new Intent(this, Tutorial2Activity.class);
  startActivity(intent);	
}

@Override
protected void onCreate(Bundle savedInstanceState)
{

	// The singleton is set up with the application context only when it has no manager yet, so
	// recreating this activity does not repeat init.
	if (NotificationService.getInstance().getManager()==null)
		{
			NotificationService.getInstance().init(this.getApplicationContext());
		}
	
	super.onCreate(savedInstanceState);
}

@Override
public boolean onOptionsItemSelected(MenuItem item)
{
    // Handle item selection
    switch (item.getItemId())
    {
    		
        case android.R.id.home:
            break;
		case R.id.menu_settings:
			{
				// Settings is started from the application context, which needs
				// FLAG_ACTIVITY_NEW_TASK, and stays out of the back stack and recents.
				Intent intent = new Intent(this.getApplicationContext(), LockerProPreferences.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.getApplicationContext().startActivity(intent);
			}
    }
    return super.onOptionsItemSelected(item);
 }
}
