/*
 * Drives the taurus library from a host activity built in code under Robolectric. Dialogs, toasts,
 * share flows and custom views are checked through what they leave behind: started intents,
 * clipboard contents, SharePref flags, the latest dialog or popup, and view state. JUnit builds a
 * new instance per test, so each test gets its own host screen and an empty calls list that the
 * listeners append to in order. settle() pumps the main looper while background work finishes, and
 * tests that start such work call it before asserting.
 */
package taurus;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appcenter.AppCenterServer;
import taurus.action.R;
import taurus.constants.Constants;
import taurus.controlpanel.ControlPanelManager;
import taurus.customview.ButtonFont;
import taurus.customview.ButtonIcon;
import taurus.customview.CustomToast;
import taurus.customview.HideAdsManager;
import taurus.customview.PopupSpinnerView;
import taurus.customview.SearchManager;
import taurus.customview.ToggleButtonIcon;
import taurus.customview.ButtonImage;
import taurus.customview.SearchManager2;
import taurus.dialog.DialogCheckWifi;
import taurus.dialog.DialogConfirm;
import taurus.dialog.DialogConfirm2;
import taurus.dialog.DialogRateControler;
import taurus.dialog.DialogReviewControler;
import taurus.dialog.DialogShare2Img;
import taurus.dialog.DialogShare2Mes;
import taurus.dialog.DialogShareControler;
import taurus.facebook.FacebookControler;
import taurus.facebook.SharePhotoFacebook;
import taurus.funtion.AnimationInit;
import taurus.funtion.PasswordField;
import taurus.funtion.VFEffect;
import taurus.funtion.Validate;
import taurus.funtion.ViewFlipperEffectsManager;
import taurus.sharepref.SharePref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The taurus library as a host app uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	/** A host screen: a table and an action toggle for the control panel, a field, a flipper. */
	public static class HostActivity extends Activity {
		/**
		 * Each view takes an id from the library's R, so library code that looks views up by those
		 * ids finds them here. Some ids serve an unrelated role: btnOk_DialogCP is the control
		 * panel's action toggle, and btnCopy is the hide-ads button.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LinearLayout root = new LinearLayout(this);
			LinearLayout table = new LinearLayout(this);
			table.setId(R.id.lvItem);
			ToggleButton action = new ToggleButton(this);
			action.setId(R.id.btnOk_DialogCP);
			EditText field = new EditText(this);
			field.setId(R.id.edtName_DialogCP);
			ViewFlipper flipper = new ViewFlipper(this);
			flipper.setId(R.id.img);
			// Three children give the flipper room for the next, next, previous walk in
			// controlsWorkInAHostScreen.
			for (int i = 0; i < 3; i++)
				flipper.addView(new TextView(this));
			android.widget.FrameLayout searchPane = new android.widget.FrameLayout(this);
			searchPane.setId(R.id.fltFrame_AboutDialog);
			// Starts hidden so the search test can see checking the toggle make it visible.
			searchPane.setVisibility(View.GONE);
			LinearLayout ads = new LinearLayout(this);
			ads.setId(R.id.lltImages_DialogReview);
			Button hide = new Button(this);
			hide.setId(R.id.btnCopy);
			TextView message = new TextView(this);
			message.setId(R.id.tvwMes);
			// Starts hidden so the hide-ads test can see the click make it visible.
			message.setVisibility(View.GONE);
			root.addView(searchPane);
			root.addView(ads);
			root.addView(hide);
			root.addView(message);
			root.addView(table);
			root.addView(action);
			root.addView(field);
			root.addView(flipper);
			setContentView(root);
		}
	}

	/**
	 * Built when the test instance is created, so the host screen exists before any test method
	 * runs.
	 */
	private final Activity host = Robolectric.buildActivity(HostActivity.class).setup().get();
	private final List<String> calls = new ArrayList<String>();

	/**
	 * Pumps the main looper 20 times with 20 ms sleeps, about 400 ms in all. Work on other threads
	 * has that long to post back, and those posts run before the test asserts.
	 */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private class Listener implements DialogConfirm.ReadyListener, DialogConfirm2.ReadyListener {
		public void onOkProgress() {
			// Records which thread ran onOkProgress. The confirm test expects plain progress,
			// which shows the OK work ran off the main looper.
			calls.add(Looper.myLooper() == Looper.getMainLooper() ? "progress on UI" : "progress");
		}
		public void onOkDone() { calls.add("done"); }
		public void onNo() { calls.add("no"); }
		public void onCancel() { calls.add("cancel"); }
		public void onClose() { calls.add("close"); }
		public void onRating() { calls.add("rating"); }
		public void onRememberChecked(boolean b) { calls.add("remember " + b); }
	}

	/**
	 * Reads the latest toast's text through the library's custom toast layout, by its
	 * tvwText_CustomToast id.
	 */
	private String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView()
				.findViewById(R.id.tvwText_CustomToast)).getText().toString();
	}

	@Test
	public void confirmDialogsShowWhatTheyAreGivenAndRunOkOffTheUiThread() throws Exception {
		DialogConfirm confirm = new DialogConfirm(host, new Listener(), true);
		confirm.setTitle(R.string.Restore);
		confirm.setContentSTR("Really?");
		// Calling setContent after setContentSTR does not replace the text: the content view still
		// shows Really?, as asserted below.
		confirm.setContent(R.string.Question);
		// Passing -1 for OK shows the label Yes. Passing -2, used here for No and in confirm2 for
		// OK, hides that button.
		confirm.setNameBtnOk(-1);
		confirm.setNameBtnNo(-2);
		confirm.setShowClose(true);
		confirm.show();
		assertEquals("Restore", ((TextView) confirm.findViewById(R.id.dialog_title)).getText().toString());
		assertEquals("Really?", ((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString());
		assertEquals("Yes", ((Button) confirm.findViewById(R.id.dialog_positive)).getText().toString());
		assertEquals(View.GONE, confirm.findViewById(R.id.dialog_negative).getVisibility());
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.dialog_close).getVisibility());
		((CheckBox) confirm.findViewById(R.id.ckbRemember)).setChecked(true);
		// The box is checked before OK. The recorded order is remember true, then progress off the
		// UI thread, then done, and the dialog closes.
		confirm.findViewById(R.id.dialog_positive).performClick();
		// settle() gives the off-thread step time to finish and post done before the calls are
		// compared.
		settle();
		assertEquals(Arrays.asList("remember true", "progress", "done"), calls);
		assertFalse(confirm.isShowing());

		calls.clear();
		DialogConfirm2 confirm2 = new DialogConfirm2(host, new Listener());
		confirm2.setContent(R.string.Question);
		// Here -2 hides the OK button, and No takes the Close string as its label.
		confirm2.setNameBtnOk(-2);
		confirm2.setNameBtnNo(R.string.Close);
		confirm2.setShowClose(false);
		confirm2.show();
		assertEquals("Question", ((TextView) confirm2.findViewById(R.id.dialog_content)).getText().toString());
		assertEquals(View.GONE, confirm2.findViewById(R.id.dialog_positive).getVisibility());
		assertEquals(View.GONE, confirm2.findViewById(R.id.dialog_close).getVisibility());
		// This dialog shows no remember box and no close button.
		assertEquals(View.GONE, confirm2.findViewById(R.id.ckbRemember).getVisibility());
		Button no = (Button) confirm2.findViewById(R.id.dialog_negative);
		assertEquals("Close", no.getText().toString());
		no.performClick();
		// Only no is recorded, and the dialog closes.
		assertEquals(Arrays.asList("no"), calls);
		assertFalse(confirm2.isShowing());
	}

	@Test
	public void rateShareAndReviewFollowTheirRules() throws Exception {
		// rate: max 1 never shows, max 0 always shows until it is rated
		new DialogRateControler(host, 1);
		assertEquals(null, ShadowDialog.getLatestDialog());
		// With 0, a dialog is shown and becomes the latest one.
		new DialogRateControler(host, 0);
		Dialog rate = ShadowDialog.getLatestDialog();
		((CheckBox) rate.findViewById(R.id.ckDont_DialogRate)).setChecked(true);
		// While the box is checked, the close button reads Close.
		assertEquals("Close", ((Button) rate.findViewById(R.id.btnClose_DialogRate)).getText().toString());
		((CheckBox) rate.findViewById(R.id.ckDont_DialogRate)).setChecked(false);
		// Unchecking the box stores false under KEY_RATE. The default true is passed so that only
		// a stored false makes this pass.
		assertFalse(new SharePref(host).getBoolean(Constants.KEY_RATE, true));
		rate.findViewById(R.id.btnOk_DialogRate).performClick();
		// OK opens the market details page for the host's own package and stores true under
		// KEY_RATE.
		assertEquals("market://details?id=" + host.getPackageName(),
				shadowOf(host).getNextStartedActivity().getDataString());
		assertTrue(new SharePref(host).getBoolean(Constants.KEY_RATE, false));
		rate.dismiss();
		new DialogRateControler(host, 0);
		// Once KEY_RATE is true, a new controller shows no new dialog, so the latest dialog is
		// still the dismissed rate dialog.
		assertSame(rate, ShadowDialog.getLatestDialog());

		// share: the text goes to the clipboard, then the dialog, or straight to the chooser
		new DialogShareControler().ShareNomal(host, "Title", "Hello", false);
		ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
		// ShareNomal puts the text on the clipboard before its dialog is used.
		assertEquals("Hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		Dialog share = ShadowDialog.getLatestDialog();
		((CheckBox) share.findViewById(R.id.ckDont_DialogShare)).setChecked(true);
		// With the box checked, OK starts a chooser whose wrapped intent carries the text as
		// EXTRA_TEXT.
		share.findViewById(R.id.btnOk_DialogShare).performClick();
		Intent chooser = shadowOf(host).getNextStartedActivity();
		assertEquals("Hello", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
				.getStringExtra(Intent.EXTRA_TEXT));
		new DialogShareControler().ShareNomal(host, "Title", "Again", false);
		// The checked box is remembered: the second share shows no new dialog and starts the
		// chooser directly.
		assertSame(share, ShadowDialog.getLatestDialog());
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(host).getNextStartedActivity().getAction());

		// review: only for an app that is not installed, until it is installed from the dialog
		DialogReviewControler review = new DialogReviewControler();
		// Returns false for the host's own package, and false for another package when the third
		// argument is 1.
		assertFalse(review.reviewApp(host, host.getPackageName(), 0, null, "T", "a", "b"));
		assertFalse(review.reviewApp(host, "com.example.game", 1, null, "T", "a", "b"));
		// Returns true for another package with 0, and shows a dialog whose title is the fifth
		// argument.
		assertTrue(review.reviewApp(host, "com.example.game", 0, new ArrayList<String>(),
				"Game", "Play it", "More"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Game", ((TextView) dialog.findViewById(R.id.tvwTitle_DialogReview)).getText().toString());
		// without a store app the store page opens in the browser
		Intent page = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(
				"https://play.google.com/store/apps/details?id=com.example.game"));
		android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "com.example.browser.Main";
		// Only the web page intent resolves, through this browser entry. With
		// checkActivities(true), starting anything unresolvable would throw, so the install click
		// succeeds only by opening this page.
		shadowOf(host.getPackageManager()).addResolveInfoForIntent(page, browser);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		dialog.findViewById(R.id.btnInstall_DialogReview).performClick();
		assertEquals(page.getDataString(), shadowOf(host).getNextStartedActivity().getDataString());
		// The install click stores true under KEY_REVIEW.
		assertTrue(new SharePref(host).getBoolean(Constants.KEY_REVIEW, false));
		// The next call returns false and resets KEY_REVIEW to false. The check passes default
		// true, so only a stored false makes it pass.
		assertFalse(review.reviewApp(host, "com.example.game", 0, null, "T", "a", "b"));
		assertFalse(new SharePref(host).getBoolean(Constants.KEY_REVIEW, true));
	}

	@Test
	public void shareDialogsSendTheTextOrThePicture() throws Exception {
		DialogShare2Mes mes = new DialogShare2Mes(host, "Title", "Short", "Long", -1,
				new DialogShare2Mes.ReadyListener() {
					public void onFaceBookShare(String content2) {
						calls.add(content2);
					}
				});
		mes.show();
		mes.findViewById(R.id.btnSms).performClick();
		// The sms_body starts with the short text, a blank line and a share line naming the app.
		assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra("sms_body")
				.startsWith("Short\n\nShare from \"Control Panel Pro\""));
		((CheckBox) mes.findViewById(R.id.ckDont_DialogShare)).setChecked(true);
		// btnCopy puts the long text on the clipboard.
		mes.findViewById(R.id.btnCopy).performClick();
		ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("Long"));
		mes.findViewById(R.id.btnGmail).performClick();
		// btnGmail starts a chooser whose wrapped intent has the data mailto:.
		assertEquals("mailto:", ((Intent) shadowOf(host).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
		mes.findViewById(R.id.btnFB).performClick();
		// btnFB passes the long text to the listener's onFaceBookShare.
		assertEquals(Arrays.asList("Long"), calls);

		// a picture that is not there yet is downloaded first
		AppCenterServer server = new AppCenterServer(new java.io.File("stubs/appcenter/www"));
		// The server serves files from a local folder. The picture URL is its host name plus
		// icons/backup.png, and pictures are saved in the cache directory.
		String url = server.getHostName() + "icons/backup.png";
		String dir = host.getCacheDir() + "/";
		DialogShare2Img img = new DialogShare2Img(host, "Title", "Hi", null, url, dir,
				"pic.jpg", null);
		img.show();
		// pic.jpg does not exist yet, so btnSms downloads it first. settle() lets the download
		// finish and the SMS intent start before the server stops.
		img.findViewById(R.id.btnSms).performClick();
		settle();
		server.stop();
		// Read now, before the lost dialog runs, so the null check below sees only what lost
		// started.
		Intent sms = shadowOf(host).getNextStartedActivity();
		// a picture that cannot be downloaded is neither saved nor sent
		DialogShare2Img lost = new DialogShare2Img(host, "Title", "Hi", null, url, dir,
				"lost.jpg", null);
		lost.show();
		int toasts = ShadowToast.shownToastCount();
		// The server is already stopped, so every download of lost.jpg fails. Each of the three
		// buttons shows one toast, and the last reads Error; none starts an activity or leaves a
		// file.
		for (int id : new int[] { R.id.btnSms, R.id.btnGmail, R.id.btnOther }) {
			lost.findViewById(id).performClick();
			settle();
		}
		assertEquals(toasts + 3, ShadowToast.shownToastCount());
		assertEquals("Error", toast());
		assertEquals(null, shadowOf(host).getNextStartedActivity());
		assertFalse(new java.io.File(dir, "lost.jpg").exists());
		assertEquals("file://" + dir + "pic.jpg", sms.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertTrue(new java.io.File(dir, "pic.jpg").length() > 0);
		img.findViewById(R.id.btnFB).performClick();
		// btnFB leaves a 48-pixel-wide bitmap in the static SharePhotoFacebook.bitmap. It also
		// starts an activity carrying the picture URL under KEY_IMGURL.
		assertEquals(48, SharePhotoFacebook.bitmap.getWidth());
		assertEquals(url, shadowOf(host).getNextStartedActivity()
				.getStringExtra(FacebookControler.KEY_IMGURL));
		// The static bitmap is cleared so it does not carry over into other tests.
		SharePhotoFacebook.bitmap = null;

		// offline, the Wi-Fi check asks and its OK opens the Wi-Fi settings
		shadowOf((android.net.ConnectivityManager) host.getSystemService(
				Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With no active network, show returns false and opens a dialog whose negative button is
		// hidden.
		assertFalse(new DialogCheckWifi(host).show());
		Dialog wifi = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, wifi.findViewById(R.id.dialog_negative).getVisibility());
		wifi.findViewById(R.id.dialog_positive).performClick();
		settle();
		// The positive button starts the Wi-Fi settings action once settle() has run.
		assertEquals("android.settings.WIFI_SETTINGS", shadowOf(host).getNextStartedActivity().getAction());
	}

	@Test
	public void toastsUseTheirLayouts() {
		CustomToast.show(host, "left", CustomToast.LEFTBOTTOM, 0);
		// Idling the main looper after each show runs anything show posted before the toast is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("left", toast());
		assertEquals(View.VISIBLE, ShadowToast.getLatestToast().getView()
				.findViewById(R.id.imgRoboHand_CustomToast).getVisibility());
		CustomToast.showTransfer(host, "moved");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("moved", toast());
		// showRandom takes a string resource and shows its text.
		CustomToast.showRandom(host, R.string.Successfully);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Successfully", toast());
	}

	@Test
	public void controlsWorkInAHostScreen() throws Exception {
		// control panel: 4 items in rows of 2, a free toggle leaves the group alone, and the action
		// toggle shows and hides it
		ControlPanelManager panel = new ControlPanelManager(host, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.idTable, "@id/lvItem")
				.addAttribute(R.attr.idAction, "@id/btnOk_DialogCP")
				.addAttribute(R.attr.column, "2")
				.addAttribute(R.attr.activeSeparator, "false").build());
		// The calls run in this order: init with the listener, add the items, mark the free
		// toggle, then setup. Only after setup does the table hold rows.
		panel.init(new ControlPanelManager.CPReadyListener() {
			public void onButtonListener(int buttonId, View v) {
				calls.add("button " + buttonId);
			}
			public void onActionListener(boolean isShow, View v) {
				calls.add("action " + isShow);
			}
		});
		panel.addButton(1, R.drawable.ico_rate, R.string.Rate);
		ToggleButton t2 = panel.addToggleButton(2, R.drawable.ico_rate, R.string.Share);
		ToggleButton t3 = panel.addToggleButton(3, R.drawable.ico_rate, R.string.Copy);
		ToggleButton free = panel.addToggleButton(4, R.drawable.ico_rate, ControlPanelManager.NOTEXT);
		panel.setListFree(Arrays.<View>asList(free));
		panel.setup();
		LinearLayout table = (LinearLayout) host.findViewById(R.id.lvItem);
		// Four items in rows of 2 give 2 child rows in the table.
		assertEquals(2, table.getChildCount());
		t2.performClick();
		t3.performClick();
		// t2 and t3 act as one group: checking t3 unchecks t2.
		assertFalse(t2.isChecked());
		assertTrue(t3.isChecked());
		free.performClick();
		// free was set apart with setListFree, so checking it leaves t3 checked.
		assertTrue(free.isChecked());
		assertTrue(t3.isChecked());
		host.findViewById(R.id.btnOk_DialogCP).performClick();
		// Button 1 was never clicked, so it is absent. Clicking the unchecked action toggle
		// reports true.
		assertEquals(Arrays.asList("button 2", "button 3", "button 4", "action true"), calls);
		// without an action toggle the panel shows and hides by itself
		ControlPanelManager bare = new ControlPanelManager(host, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.idTable, "@id/lvItem").build());
		// With no idAction attribute and a null listener, onActionEventClick shows the panel by
		// itself. onMenuPress then sets a different animation.
		bare.init(null);
		bare.setVisibility(View.GONE);
		bare.onActionEventClick();
		assertEquals(View.VISIBLE, bare.getVisibility());
		Animation shown = bare.getAnimation();
		bare.onMenuPress();
		assertNotSame(shown, bare.getAnimation());

		// popup spinner, from attributes or from code: items have no icon, a pick shows its title
		// in the view's own text colour
		PopupSpinnerView spinner = new PopupSpinnerView(host, Robolectric.buildAttributeSet().build());
		// setItems shows the first item at once. Items built from plain strings have icon -1.
		spinner.setItems(Arrays.asList("Small", "Large"));
		assertEquals("Small", spinner.getText().toString());
		assertEquals(-1, spinner.getSelectedItem().getIcon());
		spinner.refreshView(1);
		assertEquals("Large", spinner.getText().toString());
		// After a pick, the text colour stays that of a default TextView.
		assertEquals(new TextView(host).getCurrentTextColor(), spinner.getCurrentTextColor());
		PopupSpinnerView coded = new PopupSpinnerView(host);
		coded.setItems(Arrays.asList("One"));
		assertEquals("One", coded.getText().toString());
		// setItemsObj with the view's own list keeps its single item.
		coded.setItemsObj(coded.getList());
		assertEquals(1, coded.getList().size());
		// the popup opens right below the spinner, wherever the spinner stands
		LinearLayout box = new LinearLayout(host);
		box.setOrientation(LinearLayout.VERTICAL);
		// A 40-pixel-high view sits above the spinner, so the spinner is not at the top of the
		// window. The idle below lets layout run before the click.
		box.addView(new View(host), new LinearLayout.LayoutParams(100, 40));
		box.addView(spinner);
		((LinearLayout) table.getParent()).addView(box, 0);
		shadowOf(Looper.getMainLooper()).idle();
		spinner.performClick();
		int[] at = new int[2];
		spinner.getLocationInWindow(at);
		WindowManager.LayoutParams popup = (WindowManager.LayoutParams) shadowOf(
				RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.getRootView().getLayoutParams();
		// The popup's x matches the spinner's x in the window, and its y is the spinner's top plus
		// its height, which is just below it.
		assertEquals(at[0], popup.x);
		assertEquals(at[1] + spinner.getHeight(), popup.y);

		// search: unchecking the toggle clears and disables the field
		EditText field = (EditText) host.findViewById(R.id.edtName_DialogCP);
		ToggleButton search = new ToggleButton(host);
		// SearchManager2 ties the toggle to the field by id. The two clicks turn search on, then
		// off, and turning it off clears and disables the field.
		new SearchManager2(host, new SearchManager2.ReadyListener() {
			public void onTextChangeListener(String s) {
				calls.add("text " + s);
			}
			public void onTBSearchListener(View v, boolean isChecked) {
			}
		}, search, R.id.edtName_DialogCP);
		field.setText("abc");
		search.performClick();
		search.performClick();
		assertEquals("", field.getText().toString());
		assertFalse(field.isEnabled());
		// Setting abc in the field reached the listener as text abc.
		assertTrue(calls.contains("text abc"));

		// validation, password field, icon button, flipper
		ImageView mark = new ImageView(host);
		// The search toggle left the field empty, so the required check fails; with x typed in, it
		// passes.
		assertFalse(new Validate(host).requiredField(field, mark));
		field.setText("x");
		assertTrue(new Validate(host).requiredField(field, mark));
		new PasswordField().showHidePasswordField(host, true, field);
		// Passing true gives the text-password input type.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
		ButtonIcon icon = new ButtonIcon(host, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.modeIcon, "1").build());
		// Compound drawables come in the order left, top, right, bottom. modeIcon 1 puts the icon
		// at index 1, the top.
		assertTrue(icon.getCompoundDrawables()[1] != null);
		ViewFlipperEffectsManager flipper = new ViewFlipperEffectsManager(host, R.id.img);
		flipper.nextView(-1);
		flipper.nextView(-1);
		flipper.previousView(-1);
		// With three children, next, next, previous goes from 0 to 1 to 2 and back to 1.
		assertEquals(1, flipper.getDisplayChild());
		assertNotSame(null, flipper.getVfMainView().getInAnimation());
	}

	/**
	 * xhdpi means a density of 2, so 10dp becomes 20 pixels in the size checks below, while px
	 * values are not scaled.
	 */
	@Test
	@Config(qualifiers = "xhdpi")
	public void panelsIconsAndEffects() {
		// search panel: checking shows it, unchecking clears the text and tells the host
		EditText field = (EditText) host.findViewById(R.id.edtName_DialogCP);
		ToggleButton search = new ToggleButton(host);
		new SearchManager(host, null, new SearchManager.ReadyListener() {
			public void onTextChangeListener(String s) {
				calls.add("text " + s);
			}
			public void onTBSearchListener(View v) {
				calls.add("closed");
			}
			public void onShowAnimEnd() {
			}
		}, search, R.id.fltFrame_AboutDialog, R.id.edtName_DialogCP);
		// Checking the toggle makes the search frame visible.
		search.performClick();
		assertEquals(View.VISIBLE, host.findViewById(R.id.fltFrame_AboutDialog).getVisibility());
		field.setText("q");
		search.performClick();
		// Unchecking the toggle reports the cleared text as text followed by nothing, then calls
		// onTBSearchListener, recorded as closed.
		assertEquals(Arrays.asList("text q", "text ", "closed"), calls);

		// hide-ads panel: the button slides it away and shows the message
		new HideAdsManager(host, R.id.btnCopy, R.id.lltImages_DialogReview, R.id.tvwMes);
		// The button click shows the message and gives the ads panel an animation.
		host.findViewById(R.id.btnCopy).performClick();
		assertEquals(View.VISIBLE, host.findViewById(R.id.tvwMes).getVisibility());
		assertTrue(host.findViewById(R.id.lltImages_DialogReview).getAnimation() != null);

		// icon views and flipper effects
		ToggleButtonIcon toggle = new ToggleButtonIcon(host, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.modeIcon, "2").addAttribute(R.attr.IcoW, "10dp").build());
		// modeIcon 2 puts the icon at index 2, the right. IcoW 10dp gives a width of 20 at xhdpi.
		assertEquals(20, toggle.getCompoundDrawables()[2].getBounds().width());
		assertEquals(40, toggle.getCompoundDrawables()[2].getBounds().height());
		ButtonIcon icon = new ButtonIcon(host, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.IcoH, "10dp").build());
		// Without modeIcon the icon sits at index 0, the left, and IcoH 10dp gives a height of 20.
		assertEquals(20, icon.getCompoundDrawables()[0].getBounds().height());
		ButtonFont plain = new ButtonFont(host, Robolectric.buildAttributeSet().build());
		// With no attributes, the typeface matches a plain Button's.
		assertEquals(new Button(host).getTypeface(), plain.getTypeface());
		ButtonImage image = new ButtonImage(host, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.IcoW, "12px").build());
		// 12px is not scaled by density, so the drawable is 12 pixels wide.
		assertEquals(12, image.getDrawable().getIntrinsicWidth());
		ViewFlipper flipper = (ViewFlipper) host.findViewById(R.id.img);
		new VFEffect().rightToLeft_Flipper(flipper, 300);
		// rightToLeft_Flipper uses the given 300 ms as the in-animation's duration.
		assertEquals(300, flipper.getInAnimation().getDuration());
		// getTranslate returns an animation that keeps its end state once it finishes.
		assertTrue(new AnimationInit().getTranslate(0, 1, 0, 0, 200).getFillAfter());
	}
}
