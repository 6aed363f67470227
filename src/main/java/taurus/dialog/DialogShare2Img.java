/*
 * Shows a dialog that offers one picture for sharing by message, by mail, through a chooser, to
 * SharePhotoFacebook, or as the wallpaper. The picture is the bitmap given to the constructor or
 * to setBitmap. When that is null, each sharing button downloads it from url on a new thread and
 * keeps it in the bitmap field for later clicks. It then writes the picture as a JPEG named
 * imgName under the patch folder and posts back to the UI thread to build the text and start a
 * send intent. The loader view is shown while that work runs, and cancelling the dialog first
 * tells the ReadyListener.
 */
package taurus.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import taurus.action.R;
import taurus.customview.CustomToast;
import taurus.customview.ScaleImageView;
import taurus.facebook.FacebookControler;
import taurus.facebook.SharePhotoFacebook;
import taurus.funtion.DialogUnit;

@SuppressLint("ServiceCast")
public class DialogShare2Img extends Dialog {

	private Activity mActivity;
	/**
	 * Shared by every button and by setBitmap; a download on a worker thread fills it, so later
	 * clicks skip the network.
	 */
	private Bitmap bitmap;
	private View viewLoadSound;
	private String imgName, url, patch, title, message;
	/**
	 * Outcome flags written by the worker threads and read in the runnable each thread posts to
	 * the UI thread.
	 */
	private boolean checkSetBG = false;
	private boolean checkSave = false;
	private ReadyListener readyListener;

	/**
	 * With this constructor message stays null, so the shared text starts straight with the "Share
	 * from" line.
	 */
	public DialogShare2Img(Activity macti, String title, Bitmap bitmap,
			String url, String patch, String imgName, ReadyListener readyListener) {

		super(macti, R.style.DialogTheme);
		this.mActivity = macti;
		this.title = title;
		this.bitmap = bitmap;
		this.url = url;
		this.patch = patch;
		this.imgName = imgName;
		this.readyListener = readyListener;
	}

	public DialogShare2Img(Activity macti, String title, String message,
			Bitmap bitmap, String url, String patch, String imgName,
			ReadyListener readyListener) {

		super(macti, R.style.DialogTheme);
		this.mActivity = macti;
		this.message = message;
		this.title = title;
		this.bitmap = bitmap;
		this.url = url;
		this.patch = patch;
		this.imgName = imgName;
		this.readyListener = readyListener;
	}

	/**
	 * Callback that cancel runs before the dialog closes.
	 */
	public interface ReadyListener {
		public void onCanel();
	}

	/**
	 * The layout must be set before init, because init looks up the image view and every button in
	 * it.
	 */
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share_photo);
		DialogUnit.screenBrightness(this);
		init();
	}

	/**
	 * Replaces the picture used by later clicks and shows it when non-null, which needs the layout
	 * from onCreate to be in place. Passing null only clears the field, so the next share
	 * downloads from url again while the old image stays on screen.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		if (bitmap != null) {
			ScaleImageView imgIcon = (ScaleImageView) findViewById(R.id.imgIcon);
			imgIcon.setVisibility(View.VISIBLE);
			imgIcon.setImageBitmap(bitmap);
		}
	}

	private void init() {

		if (bitmap != null) {
			ScaleImageView imgIcon = (ScaleImageView) findViewById(R.id.imgIcon);
			imgIcon.setVisibility(View.VISIBLE);
			imgIcon.setImageBitmap(bitmap);
		}

		// Loader that each background task shows and then hides again on the UI thread when it
		// ends.
		viewLoadSound = findViewById(R.id.viewLoader);

		Button btnSms = (Button) findViewById(R.id.btnSms);
		btnSms.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Animation myAnim = AnimationUtils.loadAnimation(mActivity,
						R.anim.scale_press);
				v.setAnimation(myAnim);

				viewLoadSound.setVisibility(View.VISIBLE);
				viewLoadSound.startAnimation(AnimationUtils.loadAnimation(
						mActivity, R.anim.loadsound));

				// Network and file work runs off the UI thread; only the final step is posted back
				// with runOnUiThread, because views and startActivity belong on the UI thread.
				Thread nameThread = new Thread() {
					public void run() {
						synchronized (this) {

							// Downloads only when no bitmap is held yet; a malformed URL or an I/O
							// error is printed and leaves bitmap null.
							if (bitmap == null) {
								try {
									URL urlA = new URL(url);
									InputStream in = urlA.openConnection().getInputStream();
									try {
										bitmap = BitmapFactory.decodeStream(in);
									} finally {
										in.close();
									}
								} catch (MalformedURLException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}

							// A failed download leaves no picture; then nothing is written or sent.
							checkSave = bitmap != null;
							if (checkSave) {
								ByteArrayOutputStream bytes = new ByteArrayOutputStream();
								// Re-encodes as JPEG at quality 100 into memory first, so the file
								// gets its bytes in a single write call.
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
										bytes);
								File dir = new File(patch);
								// The result of mkdirs is not checked; a folder that still cannot
								// be used surfaces as an IOException in the write below.
								dir.mkdirs();
								File f = new File(dir, imgName);

								try {
									// createNewFile returns false for an existing file, which
									// FileOutputStream then overwrites, so a repeated share
									// replaces the earlier copy.
									f.createNewFile();
									FileOutputStream fo = new FileOutputStream(f);
									try {
										fo.write(bytes.toByteArray());
									} finally {
										fo.close();
									}
								} catch (IOException e) {
									// A failed write makes the UI step show the error toast
									// instead of sending.
									checkSave = false;
									e.printStackTrace();
								}
							}

							mActivity.runOnUiThread(new Runnable() {

								public void run() {

									viewLoadSound.setVisibility(View.GONE);
									viewLoadSound.clearAnimation();
									if (!checkSave) {
										CustomToast.showRandom(mActivity, R.string.Error);
										return;
									}

									// With message "Nice" this builds "Nice", a blank line, "Share
									// from" plus the quoted app name, a newline, then the download
									// link; a null or empty message starts the text at "Share
									// from".
									String content = "";
									if (message != null && !message.equals("")) {
										content += message + "\n\n";
									}
									content += "Share from \""
											+ mActivity
													.getString(R.string.app_name)
											+ "\"";
									content += "\n";
									content += mActivity
											.getString(R.string.linkDownload);

									Intent sendIntent = new Intent(
											Intent.ACTION_SEND);

									sendIntent.putExtra(Intent.EXTRA_STREAM,
											Uri.parse("file://" + patch
													+ imgName));
									sendIntent.setType("image/jpeg");
									// sms_body carries the text for messaging apps, while
									// ACTION_SEND with the image stream lets the user pick the
									// receiving app.
									sendIntent.putExtra("sms_body", content);
									try {
										mActivity.startActivity(sendIntent);
									} catch (ActivityNotFoundException e) {
										CustomToast.showRandom(mActivity,
												"Activity Not Found");
									}
								}

							});
						}
					}
				};

				nameThread.start();

			}
		});

		final Button btnSetWall = (Button) findViewById(R.id.btnSetWallpaper);
		btnSetWall.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Reset before the thread starts, so a success from an earlier click is never
				// reported for this one.
				checkSetBG = false;
				viewLoadSound.setVisibility(View.VISIBLE);
				viewLoadSound.startAnimation(AnimationUtils.loadAnimation(
						mActivity, R.anim.loadsound));

				// Stays disabled until the UI step re-enables it, so a second press cannot start
				// another wallpaper task while one is running.
				btnSetWall.setEnabled(false);
				Thread nameThread = new Thread() {
					public void run() {
						synchronized (this) {

							WallpaperManager wpm = WallpaperManager
									.getInstance(mActivity);
							try {
								// A held bitmap is used directly; otherwise the URL stream goes
								// straight to WallpaperManager without decoding, so bitmap stays
								// null for the other buttons.
								if (bitmap != null) {
									wpm.setBitmap(bitmap);
								} else {
									URL urlA = new URL(url);
									InputStream in = urlA.openConnection()
											.getInputStream();
									try {
										wpm.setStream(in);
									} finally {
										in.close();
									}
								}

								checkSetBG = true;
							} catch (Exception e) {

								checkSetBG = false;
								Log.e("", "set wallpaper loi");
							}

							mActivity.runOnUiThread(new Runnable() {

								public void run() {

									btnSetWall.setEnabled(true);
									viewLoadSound.setVisibility(View.INVISIBLE);
									viewLoadSound.clearAnimation();
									if (checkSetBG) {
										// Joins the SetWallpaper string and the lowercased
										// Successfully string with a space, e.g. "Set wallpaper"
										// and "Successfully" give "Set wallpaper successfully".
										String suc = mActivity
												.getResources()
												.getString(
														R.string.SetWallpaper)
												+ " "
												+ mActivity.getResources()
														.getString(
																R.string.Successfully)
														.toLowerCase();
										CustomToast.showRandom(mActivity, suc);
									} else {
										String fail = mActivity
												.getResources()
												.getString(
														R.string.SetWallpaper)
												+ " "
												+ mActivity.getResources()
														.getString(R.string.Fail)
														.toLowerCase();
										CustomToast.showRandom(mActivity, fail);
									}
								}
							});
						}
					}
				};

				nameThread.start();

			}
		});

		Button btnGMail = (Button) findViewById(R.id.btnGmail);
		btnGMail.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Animation myAnim = AnimationUtils.loadAnimation(mActivity,
						R.anim.scale_press);
				v.setAnimation(myAnim);
				v.setAnimation(AnimationUtils.loadAnimation(mActivity,
						R.anim.scale_press));

				viewLoadSound.setVisibility(View.VISIBLE);
				viewLoadSound.startAnimation(AnimationUtils.loadAnimation(
						mActivity, R.anim.loadsound));

				Thread nameThread = new Thread() {
					public void run() {
						synchronized (this) {

							// Same download-and-save steps as the message button, so whichever
							// button runs first fills bitmap for the others.
							if (bitmap == null) {
								try {

									URL urlA = new URL(url);
									InputStream in = urlA.openConnection().getInputStream();
									try {
										bitmap = BitmapFactory.decodeStream(in);
									} finally {
										in.close();
									}
								} catch (MalformedURLException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}

							// A failed download leaves no picture; then nothing is written or sent.
							checkSave = bitmap != null;
							if (checkSave) {
								ByteArrayOutputStream bytes = new ByteArrayOutputStream();
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
										bytes);

								File dir = new File(patch);
								dir.mkdirs();
								File f = new File(dir, imgName);

								try {
									f.createNewFile();
									FileOutputStream fo = new FileOutputStream(f);
									try {
										fo.write(bytes.toByteArray());
									} finally {
										fo.close();
									}
								} catch (IOException e) {
									checkSave = false;
									e.printStackTrace();
								}
							}

							mActivity.runOnUiThread(new Runnable() {

								private Intent sendIntent;

								public void run() {

									viewLoadSound.setVisibility(View.GONE);
									viewLoadSound.clearAnimation();
									if (!checkSave) {
										CustomToast.showRandom(mActivity, R.string.Error);
										return;
									}

									String content = "";
									if (message != null && !message.equals("")) {
										content += message + "\n\n";
									}
									content += "Share from \""
											+ mActivity
													.getString(R.string.app_name)
											+ "\"";
									content += "\n";
									content += mActivity
											.getString(R.string.linkDownload);

									// ACTION_SENDTO with a mailto: URI aims the chooser at mail
									// apps; the subject is the dialog title and the body the
									// shared text.
									Intent sendIntent = new Intent(
											Intent.ACTION_SENDTO);

									sendIntent.putExtra(Intent.EXTRA_STREAM,
											Uri.parse("file://" + patch
													+ imgName));
									sendIntent.setType("image/jpeg");

									sendIntent.setData(Uri.parse("mailto:"));
									sendIntent.putExtra(Intent.EXTRA_SUBJECT,
											title);
									sendIntent.putExtra(Intent.EXTRA_TEXT,
											content);
									try {
										mActivity.startActivity(Intent
												.createChooser(
														sendIntent,
														mActivity
																.getString(R.string.Share)));
									} catch (ActivityNotFoundException e) {
										CustomToast.showRandom(mActivity,
												"Activity Not Found");
									}
								}

							});
						}
					}
				};

				nameThread.start();

			}

		});

		Button btnOther = (Button) findViewById(R.id.btnOther);
		btnOther.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Animation myAnim = AnimationUtils.loadAnimation(mActivity,
						R.anim.scale_press);
				v.setAnimation(myAnim);

				viewLoadSound.setVisibility(View.VISIBLE);
				viewLoadSound.startAnimation(AnimationUtils.loadAnimation(
						mActivity, R.anim.loadsound));

				// Same download-and-save steps again; this variant sends subject, text and image
				// to any app that accepts image/jpeg.
				Thread nameThread = new Thread() {
					public void run() {
						synchronized (this) {

							if (bitmap == null) {
								try {

									URL urlA = new URL(url);
									InputStream in = urlA.openConnection().getInputStream();
									try {
										bitmap = BitmapFactory.decodeStream(in);
									} finally {
										in.close();
									}
								} catch (MalformedURLException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}

							// A failed download leaves no picture; then nothing is written or sent.
							checkSave = bitmap != null;
							if (checkSave) {
								ByteArrayOutputStream bytes = new ByteArrayOutputStream();
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
										bytes);

								File dir = new File(patch);
								dir.mkdirs();
								File f = new File(dir, imgName);

								try {
									f.createNewFile();
									FileOutputStream fo = new FileOutputStream(f);
									try {
										fo.write(bytes.toByteArray());
									} finally {
										fo.close();
									}

								} catch (IOException e) {
									checkSave = false;
									e.printStackTrace();
								}
							}

							mActivity.runOnUiThread(new Runnable() {

								public void run() {

									viewLoadSound.setVisibility(View.INVISIBLE);
									viewLoadSound.clearAnimation();
									if (!checkSave) {
										CustomToast.showRandom(mActivity, R.string.Error);
										return;
									}

									String content = "";
									if (message != null && !message.equals("")) {
										content += message + "\n\n";
									}
									content += "Share from \""
											+ mActivity
													.getString(R.string.app_name)
											+ "\"";
									content += "\n";
									content += mActivity
											.getString(R.string.linkDownload);

									Intent share = new Intent(
											Intent.ACTION_SEND);

									share.putExtra(Intent.EXTRA_SUBJECT, title);
									share.putExtra(Intent.EXTRA_TEXT, content);
									share.setType("image/jpeg");

									share.putExtra(
											Intent.EXTRA_STREAM,
											Uri.parse("file://" + patch
													+ imgName));
									mActivity.startActivity(Intent
											.createChooser(
													share,
													mActivity
															.getString(R.string.Share)));
								}

							});

						}
					}
				};

				nameThread.start();

			}
		});

		Button btnFaceBook = (Button) findViewById(R.id.btnFB);
		btnFaceBook.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Hands over the current bitmap through a static field of SharePhotoFacebook; it
				// is still null if no download or setBitmap has happened yet. url and message go
				// along in the call.
				SharePhotoFacebook.bitmap = bitmap;
				FacebookControler.FacebookPhotoCall(mActivity, url, message);
			}
		});
	}

	/**
	 * The listener runs first and then the dialog closes; readyListener must be non-null or cancel
	 * throws before closing.
	 */
	public void cancel() {
		readyListener.onCanel();
		super.cancel();
	}
}
