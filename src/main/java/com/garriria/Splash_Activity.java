/*
 * Shows the splash layout for two seconds using a background thread, then opens the home screen
 * and finishes itself; if the splash is destroyed earlier, the wait is interrupted and nothing
 * opens.
 */
package com.garriria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class Splash_Activity extends Activity{
	Thread splashThread;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		splashThread=new Thread(){
			int waited=0;
			public void run() {
				
				try {
					// Sleeps in 100 ms steps, twenty in all; an interrupt during a sleep jumps out
					// with waited still below 2000.
					while(waited<2000){
						sleep(100);
						waited+=100;	
					}
				} catch (InterruptedException e) {
					// interrupted by onDestroy: the splash was closed or recreated, so it opens nothing
				}finally{
					if(waited>=2000){
						Intent i=new Intent(getApplicationContext(),MainActivity.class);
						startActivity(i);
						finish();
					}
				}
			}
		};
		splashThread.start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		splashThread.interrupt();
	}
}
