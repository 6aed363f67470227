/*
 * Shows a themed dialog promoting another app, with a title, an optional short text, a row of
 * images loaded from URLs, and an info icon that opens the full text in a MessageVIew. Callers
 * fill the title, texts and image list through the setters before the dialog is first shown,
 * because init reads them only once, from onCreate. Later setter calls do not change views that
 * have already been built. The install and close buttons both call the ReadyListener and then
 * dismiss the dialog.
 */
package taurus.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import taurus.action.R;
import taurus.customview.MessageVIew;
import taurus.customview.ScaleImageView;
import taurus.funtion.DialogUnit;
import taurus.imgloader.ImageLoader;

public class DialogReview extends Dialog implements View.OnClickListener {
	private MessageVIew messageVIew;
	private Activity mActivity;
	private LayoutInflater mInflater;
	
	private Animation alphaIcon;
	
	private ReadyListener readyListener;
	
	private ImageView imgInfo;
	private LinearLayout llImages;
	
	private String title = "";
	private String contentQuick = "";
	private String contentFull = "";
	
	private List<String> listImage;

	public DialogReview(Activity macti, ReadyListener readyListener) {
		super(macti, R.style.DialogTheme);
		this.mActivity = macti;
		this.readyListener = readyListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_review);
		DialogUnit.screenBrightness(this);
		init();
	}
	
	/**
	 * Builds a new MessageVIew on every call. Content is set only when contentFull is present;
	 * otherwise the view the info icon opens has no content set.
	 */
	public void setMessageView(Activity mActivity)
	{
		messageVIew = new MessageVIew(mActivity);
		if (contentFull != null && !contentFull.equals("") && !contentFull.equals("null"))
			messageVIew.setContent(contentFull);
	}
	
	private void init() {
		
		// addImage needs both mInflater and llImages, and both are assigned in this method, so
		// images can be added only after onCreate has run.
		mInflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		setMessageView(mActivity);
		
		alphaIcon = AnimationUtils.loadAnimation(mActivity, R.anim.alpha40);

		llImages = (LinearLayout)findViewById(R.id.lltImages_DialogReview);
		TextView tvwTite = (TextView) findViewById(R.id.tvwTitle_DialogReview);
		TextView tvwContentQuick = (TextView) findViewById(R.id.tvwContent_DialogReview);
		imgInfo = (ImageView) findViewById(R.id.imgInfo_DialogReview);
		Button btnOk = (Button) findViewById(R.id.btnInstall_DialogReview);
		Button btnClose = (Button) findViewById(R.id.btnClose_DialogReview);

		// A title or quick text counts as absent when it is null, empty or the literal text
		// "null", and the layout's own text then stays.
		if (title != null && !title.equals("") && !title.equals("null"))
			tvwTite.setText(title);
		
		if (contentQuick != null && !contentQuick.equals("") && !contentQuick.equals("null"))
		{
			// The quick-text view is made visible only here, when there is quick content to show.
			tvwContentQuick.setVisibility(View.VISIBLE);
			tvwContentQuick.setText(contentQuick);
		}
		
		imgInfo.startAnimation(alphaIcon);

		imgInfo.setOnClickListener(this);

		btnOk.setOnClickListener(new OKListener());
		
		btnClose.setOnClickListener(new CloseListener());
		
		// A null list just leaves the image row empty. Images are added in list order.
		if (listImage != null)
		{
			for (String item : listImage) {
				  addImage(item);
			}
		}
	}
	
	public void addImage(String url)
	{
		// Each URL gets its own inflated item, which is appended to the end of llImages.
		View container = mInflater.inflate(R.layout.item_reviewdialog_image, null);
		ScaleImageView img = (ScaleImageView) container.findViewById(R.id.imgItem_ReviewDIalog);
		new ImageLoader(mActivity).DisplayImage(img, url, 110);
		llImages.addView(container);
	}

	@Override
	public void onClick(View view) {
		// Only the info icon is routed to this handler; the two buttons have their own listener
		// classes.
		if (view == imgInfo) {
			messageVIew.show(view);
		}
	}
	
	public interface ReadyListener
	{
		void onOk(View view);
		void onClose(View view);
	}
	
	private class OKListener implements View.OnClickListener
	{

		@Override
		public void onClick(View view) {
			// readyListener must not be null. It runs before dismiss, so the callback sees the
			// dialog still open.
			readyListener.onOk(view);
			dismiss();
		}
		
	}

	private class CloseListener implements View.OnClickListener
	{

		@Override
		public void onClick(View view) {
			readyListener.onClose(view);
			dismiss();
		}
		
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContentQuick() {
		return contentQuick;
	}

	public void setContentQuick(String contentQuick) {
		this.contentQuick = contentQuick;
	}

	public String getContentFull() {
		return contentFull;
	}

	public void setContentFull(String contentFull) {
		this.contentFull = contentFull;
	}

	public void setListImage(List<String> listImage) {
		this.listImage = listImage;
	}

}
