/*
 * Shows a camera barcode scanner that keeps scanning: each decoded result is shown in a toast and
 * in a text view, and the preview resumes after a delay. onCreate builds the scanner view but
 * leaves sizing and adding it to ScannerLayoutListener, which runs after layout. onResume and
 * onPause start and stop the camera with the activity's lifecycle, and ScanStarter resumes the
 * preview on the main looper.
 */
package com.velradex.all.smart.tools.qrcode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velradex.all.smart.tools.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Performs continuous scanning, displaying the scanned text whenever
 * a barcode is scanned.
 */
public class SimpleScannerActivity extends ScannerBaseActivity implements ZXingScannerView.ResultHandler {
	
	private TextView resultText;
	/**
	 * Package-visible so ScannerLayoutListener and ScanStarter can reach it; created in onCreate,
	 * and the lifecycle methods rely on it being non-null.
	 */
	ZXingScannerView scanner;
	
	int min(int i, int j)
	{
		return Math.min(i, j);
	}
	
	@Override
	public void handleResult(Result result)
	{
		Toast.makeText(this, result.getText() + ", Format = " +
				result.getBarcodeFormat().toString(), Toast.LENGTH_SHORT).show();
		resultText.setText(result.getText());
		// Wait 2 seconds before resuming the camera preview.
		Handler handler = new Handler(Looper.getMainLooper());
		// ScanStarter resumes the preview on the main thread 2000 ms later and passes this
		// activity as the handler again, so scanning continues.
		handler.postDelayed(new ScanStarter(this), 2000);
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle state){
		
		super.onCreate(state);
		setContentView(R.layout.activity_simple_scanner);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// The ad view is optional in the layout; a failed lookup just skips the ad.
		if(mAdView!=null)
		mAdView.loadAd(adRequest);
		
		setTitle("SCANNER");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		resultText= (TextView) findViewById(R.id.text);
		scanner= new ZXingScannerView(this);
		
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.content_frame);
		ViewTreeObserver viewTreeObserver = viewGroup.getViewTreeObserver();
		// The container's size is only known after layout, so sizing it and adding the scanner
		// wait for the global layout listener.
		viewTreeObserver.addOnGlobalLayoutListener(new ScannerLayoutListener(this, viewGroup));
	}
	@Override
	public void onPause()
	{
		super.onPause();
		// Releases the camera while the activity is not in the foreground; onResume starts it
		// again.
		scanner.stopCamera();
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// The result handler is set again on every resume, before scanner.startCamera() runs.
		scanner.setResultHandler(this);
		scanner.startCamera();
	}
	
}
