/*
 * A single shared object with helpers for the user interface: one progress dialog, alert dialogs,
 * starting activities, toasts and scaling a bitmap to a view's size. DEBUG is a global switch that
 * the sensor code reads.
 */
package nz.co.welsaren.santasreins.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

public class Util {

	/**
	 * Only one progress dialog is tracked. Showing a new one first dismisses the old one.
	 */
	private ProgressDialog pDialog 	= null;
	private static Util utilInstance = new Util();
	AlertDialog.Builder builder;
	
	public static boolean DEBUG		= true;

	private Util() { }
	
	public static Util getInstance() {
		return utilInstance;
	}
	
	public void showProgressDialog(String message, Activity activity) {
		
		try {
			if (pDialog != null ){
				dismissProgressDialog();
			}
			// The dialog spins with no progress value and can be cancelled. Any error while
			// showing it is ignored, and pDialog then keeps its old reference.
			pDialog = ProgressDialog.show(activity,"", message,	true, true);
		} catch (Throwable throwable) {

		}
	}

	public void dismissProgressDialog() {
		try {
			// pDialog is kept after it is dismissed, so isProgressDialogShowing depends on
			// isShowing, not on a null check.
			if (pDialog != null) {
				pDialog.dismiss();
			}
		} catch (Throwable throwable) {

		}
	}

	public boolean isProgressDialogShowing() {
		if (null != pDialog) {
			return pDialog.isShowing();
		}
		return false;
	}
	
	public void showAlertDialog(String title, String message, Activity activity){
		builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.show();
	}
	
	public void launchActivity(Activity fromActivty, Class toActivity){
		Intent in = new Intent(fromActivty, toActivity);
		fromActivty.startActivity(in);
	}

	public void launchActivity(Activity fromActivty, Class toActivity, boolean bExcludeFromHistory){
		Intent in = new Intent(fromActivty, toActivity);
		if (bExcludeFromHistory) {
			// The started activity leaves the back stack once the user moves away from it, and it
			// does not appear in the recent apps list.
			in.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		}
		fromActivty.startActivity(in);
	}

	public void raiseToast(String message, Activity activity,int duration) {
		Toast.makeText(activity, message, duration).show();
	}

	/**
	 * The bitmap is stretched to the view's current width and height separately. For example, a
	 * 200×100 image in a 400×300 view is scaled by 2.0 and 3.0, so its proportions are not kept.
	 */
	public BitmapDrawable resizeBitmap(Activity activity, int bitmapResID , View view) {
		Bitmap originalImage = BitmapFactory.decodeResource(activity.getResources(),bitmapResID);
		
		int width 			= originalImage.getWidth();
		int height 			= originalImage.getHeight();

		Bitmap resizedImage = null;
		Matrix aMatrix 		= null;
		int newWidth 		= view.getWidth();
		int newHeight 		= view.getHeight();
		
		float widthScale = (float) newWidth / originalImage.getWidth();
		float heightScale = (float) newHeight/ originalImage.getHeight();
		
		aMatrix 			= new Matrix();

		aMatrix.postScale(widthScale, heightScale);
		
		resizedImage = Bitmap.createBitmap(originalImage, 0, 0, width, height,aMatrix, true);

		return new BitmapDrawable(resizedImage);	
	}	
}
