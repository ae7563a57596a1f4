/*
 * Prepares photos for editing. decodeSampledBitmap loads a file at a power-of-two reduced size.
 * The two rotate methods turn a bitmap upright, one from the MediaStore orientation column and one
 * from the EXIF orientation tag, and each returns a mutable ARGB_8888 copy. Both rotate methods
 * store the bitmap's size before rotation in the static bitmapWidth and bitmapHeight fields; the
 * MediaStore one does so only when its query returns a single row.
 */
package jim.photopip.pipglassphotoeditor;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils {
	
	static int bitmapWidth;
	static int bitmapHeight;

	public static Bitmap rotateByMediaOrientation(Context context, Uri imageUri, Bitmap bitmap) {
	    Matrix matrix = new Matrix();
	    Cursor cursor = context.getContentResolver()
	        .query(imageUri, new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);

	    // Rotation applies only when the query returns exactly one row with a positive
	    // orientation; otherwise the bitmap is copied as it is.
	    if (cursor.getCount() == 1) {
	        cursor.moveToFirst();
	        int orientation = cursor.getInt(0);
	        bitmapWidth = bitmap.getWidth();
	        bitmapHeight = bitmap.getHeight();
	        if (orientation > 0 ) {
	          matrix.preRotate(orientation);
	          bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
	        }
	      }
	    cursor.close();
	    return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	  }
	 
	  /**
	   * The argument order is height, then width. Returns null if the file cannot be read.
	   */
	  public static Bitmap decodeSampledBitmap(File imageFile, int reqHeight, int reqWidth) { 
		  	Bitmap bitmap = null;
		    try{
		    	
			    final BitmapFactory.Options options = new BitmapFactory.Options();
			    // The first pass reads only the image dimensions into options and allocates no
			    // pixels.
			    options.inJustDecodeBounds = true; 
			    FileInputStream boundsStream = new FileInputStream(imageFile);
			    BitmapFactory.decodeStream(boundsStream, null, options);
			    boundsStream.close();
			    
			    int widthLimit = options.outWidth;
			    int heightLimit = options.outHeight;
			    int scale = 1;
			    // Halves while both halved sides stay at least the requested size. For example, a
			    // 4000x3000 image with a 1000x1000 request halves once to 2000x1500, then stops
			    // because 1500 / 2 is below 1000, so scale is 2.
			    while (true) {
			        if (widthLimit / 2 < reqWidth || heightLimit / 2 < reqHeight) { 
			            break;
			        }
			        widthLimit /= 2;
			        heightLimit /= 2;
			        scale *= 2;
			    }
			    
			    final BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
			    scaledOptions.inSampleSize = scale;
			    // A fresh stream is opened for the real decode, since the first one was closed
			    // after the bounds pass.
			    FileInputStream imageStream = new FileInputStream(imageFile);
			    bitmap = BitmapFactory.decodeStream(imageStream, null, scaledOptions);
			    imageStream.close();
		    }
		    catch (IOException e) {
		        
		    } 
		    return bitmap;
	    }
	  
	  
	  public static Bitmap rotateByExif(File imageFile, Bitmap image) { 
		  Bitmap bitmap = null; 
		try {
			
				      ExifInterface exifInterface = new ExifInterface(imageFile.getAbsolutePath());
				      int orientationDegrees = 0; 
				      final int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
				       
				      switch (orientation) {
				        case ExifInterface.ORIENTATION_ROTATE_90:
				            orientationDegrees = 90;
				          break;
				        case ExifInterface.ORIENTATION_ROTATE_180:
				          orientationDegrees = 180;
				          break;
				        case ExifInterface.ORIENTATION_ROTATE_270:
				          orientationDegrees = 270;
				          break;
				        // Normal sets 1, and every other tag value leaves 0. Neither passes the >
				        // 1 test below, so only the three rotation tags rotate the image.
				        case ExifInterface.ORIENTATION_NORMAL:
				            orientationDegrees = 1;
					      default:
					        break;
					      }
				  
				      Matrix matrix = new Matrix(); 
				      bitmapWidth = image.getWidth();
				      bitmapHeight = image.getHeight();
				      if (orientationDegrees > 1) {
				    		matrix.preRotate(orientationDegrees);
				    	  image = Bitmap.createBitmap(image, 0, 0, bitmapWidth, bitmapHeight, matrix, false); 
				      }
				      
				    

				} catch (IOException e) {
					// If the EXIF data cannot be read, the method returns null rather than the
					// input bitmap.
					return bitmap;
				} 
		  bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
		  return bitmap;
		  	} 
	    }
