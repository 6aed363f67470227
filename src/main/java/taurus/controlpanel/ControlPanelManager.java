/*
 * Builds a panel of image buttons and toggle buttons, lays them out in rows of a set column count
 * with optional thin separators, and shows or hides the panel with a chosen animation. Styled
 * attributes set the look. init() binds the table layout and the optional action toggle from the
 * hosting Activity, the add methods collect items, and setup() places them into rows. Item clicks
 * go through effectOnclick(), which fades icons and keeps non-free toggles to one checked at a
 * time, before they reach the CPReadyListener. Item state is switched in the animation callbacks,
 * so the panel turns GONE only once the hide animation ends.
 */
package taurus.controlpanel;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import taurus.action.R;
import taurus.funtion.Convest;

public class ControlPanelManager extends LinearLayout implements
        Animation.AnimationListener {
    /**
     * Pass as srcText to add an item with no label; its text view is hidden and the item gets the
     * base height instead of height + 10.
     */
    public final static int NOTEXT = -1;
    /**
     * Receives item clicks and action-toggle clicks; it is set through init(CPReadyListener),
     * which must run before any click reaches the panel.
     */
    private CPReadyListener readyRow;
    /**
     * Separator thickness, passed through Convest.getDP like the item height.
     */
    private static final int WIDTHSPEC = 1;
    private LinearLayout llPanelTable;
    /**
     * Items in the order they were added; setup() lays them out in this order, and the click and
     * animation code walk the same list.
     */
    private List<ControlPanelItem> listContainer;
    /**
     * Toggles in this list switch on their own and stay out of the single-choice group in
     * effectOnclick().
     */
    private List<View> listFree;
    /**
     * Resource id of the action toggle, or -1 when the attribute is absent, in which case no
     * toggle is bound.
     */
    private int idBtnAction;
    private int idLltTable;
    /**
     * bgB and bgTB are the backgrounds for plain buttons and toggles; -1 keeps the background from
     * the item layout.
     */
    private int bgB;
    private int bgTB;
    private boolean activeSeparator; // kich hoat duong ke cho control panel
    private int colorSeparator;
    /**
     * Base item height given to Convest.getDP; labelled items use height + 10.
     */
    private int height;
    /**
     * Items per row in setup() and the modulus for row-end separators, so it must not be 0 while
     * separators are active, or the modulo throws ArithmeticException.
     */
    private int maxItemonRow;
    private boolean activeAnim; // kich hoat hieu ung animation hide/show cho
                                // nut
    private Context mContext;
    /**
     * Loaded on first show or hide, then reused; the listener callbacks compare against them by
     * identity to tell them apart.
     */
    private Animation tabup, tabdown;
    private ToggleButton tbAction;
    private LayoutInflater mInflater;
    /**
     * Matched against the cpnt_TYPE_* integer resources to pick the show and hide animations.
     */
    private int typeAnim;

    /**
     * Reads every styled attribute once. The defaults are 6 columns, height 50, separators and
     * click fades on, and no background override.
     */
    public ControlPanelManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.ControlPanel);
        idLltTable = a.getResourceId(R.styleable.ControlPanel_idTable,
                -1); // id lltControlPanelTable
        idBtnAction = a.getResourceId(
                R.styleable.ControlPanel_idAction, -1); // id
                                                                 // tb_action
        maxItemonRow = a.getInt(R.styleable.ControlPanel_column, 6); // ban
                                                                           // dau
                                                                           // 6
        typeAnim = a.getInt(R.styleable.ControlPanel_typeAnim, 0);
        activeSeparator = a.getBoolean(
                R.styleable.ControlPanel_activeSeparator, true); // ban dau la
                                                                   // true
        activeAnim = a.getBoolean(
                R.styleable.ControlPanel_activeAnim, true); // ban
                                                                          // dau
                                                                          // la
                                                                          // true
        bgB = a.getResourceId(R.styleable.ControlPanel_bgB, -1); // ban
                                                                            // dau
                                                                            // la
                                                                            // -1
        bgTB = a.getResourceId(R.styleable.ControlPanel_bgTB,
                -1); // ban dau la -1
        height = a.getInt(R.styleable.ControlPanel_itemHeight, 50); // ban dau
                                                                     // la 50
        colorSeparator = a
                .getColor(R.styleable.ControlPanel_colorSeparator,
                        0x224b4b4b); // ban dau la 0x224b4b4b
        // A TypedArray must be recycled after its last read and not used afterwards.
        a.recycle();
    }

    /**
     * Sets none of the panel fields, so mContext stays null and the column count stays 0; init()
     * and the add methods depend on values that only the attribute constructor fills.
     */
    public ControlPanelManager(Context context) {
        super(context);
    }

    /**
     * Null until init() runs, and stays null when no action id was given.
     */
    public ToggleButton getTbAction() {
        return tbAction;
    }

    /**
     * Cac item khong anh huong cho nhau
     * 
     * @param listFree
     */
    public void setListFree(List<View> listFree) {
        // init() replaces this list with an empty one, so call this after init() or the free set
        // is lost. Views are matched with contains(), so the list must hold the toggles returned
        // by addToggleButton().
        this.listFree = listFree;
    }

    /**
     * Must run before any add method or setup(), since it creates the item list and inflater and
     * binds the table layout.
     */
    public void init(CPReadyListener readyListener) {
        readyRow = readyListener;
        init();
    }

    /**
     * The item goes into listContainer but is not placed on screen until setup(). Keep the
     * returned toggle if it is to go into the free list.
     */
    public ToggleButton addToggleButton(final int buttonId, int srcImage,
            int srcText) {

        // Inflated with no parent, so layout params are set by hand below: zero width with weight
        // 1 shares each row equally among its items.
        View llControlPanel = mInflater.inflate(R.layout.item_toggle_muti,
                null);
        final ToggleButton togglebutton = (ToggleButton) llControlPanel
                .findViewById(R.id.tbItemToggleWithText);
        ImageView icon = (ImageView) llControlPanel
                .findViewById(R.id.icoItemToggleWithText);
        TextView text = (TextView) llControlPanel
                .findViewById(R.id.tvwItemToggleWithText);
        if (bgTB != -1)
            togglebutton.setBackgroundResource(bgTB);
        icon.setImageResource(srcImage);
        if (srcText == NOTEXT) {
            text.setVisibility(View.GONE);
            // layoutParams
            llControlPanel.setLayoutParams(new LinearLayout.LayoutParams(0,
                    Convest.getDP(mContext, height), 1.0f));
        } else {
            text.setText(srcText);

            llControlPanel.setLayoutParams(new LinearLayout.LayoutParams(0,
                    Convest.getDP(mContext, height + 10), 1.0f));
        }
        togglebutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The effect runs before the listener, so the listener sees the state after any
                // other toggle in the group has been unchecked.
                effectOnclick(v);
                readyRow.onButtonListener(buttonId, v);
            }
        });
        listContainer.add(new ControlPanelItem(llControlPanel, togglebutton,
                icon, text));
        return togglebutton;
    }

    /**
     * Works like addToggleButton() with the button layout and bgB. A plain button only fades its
     * own icon on click and never changes any toggle.
     */
    public Button addButton(final int buttonId, int srcImage, int srcText) {

        View llControlPanel = mInflater
                .inflate(R.layout.item_button_muti, null);
        final Button button = (Button) llControlPanel
                .findViewById(R.id.btnItemButtonWithText);
        ImageView icon = (ImageView) llControlPanel
                .findViewById(R.id.icoItemButtonWithText);
        TextView text = (TextView) llControlPanel
                .findViewById(R.id.tvwItemButtonWithText);
        if (bgB != -1)
            button.setBackgroundResource(bgB);
        icon.setImageResource(srcImage);

        if (srcText == NOTEXT) {
            text.setVisibility(View.GONE);
            llControlPanel.setLayoutParams(new LinearLayout.LayoutParams(0,
                    Convest.getDP(mContext, height), 1.0f));
        } else {
            text.setText(srcText);
            llControlPanel.setLayoutParams(new LinearLayout.LayoutParams(0,
                    Convest.getDP(mContext, height + 10), 1.0f));
        }

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                effectOnclick(v);
                readyRow.onButtonListener(buttonId, v);
            }
        });
        listContainer.add(new ControlPanelItem(llControlPanel, button, icon,
                text));
        return button;
    }

    /* Chia control panel thanh table, thay the bang linearlayout */

    public void setup() {
        // Call after all items are added. A row closes each time countItem reaches a multiple of
        // maxItemonRow or the last item. With 6 columns and 8 items, items 1 to 6 fill row one
        // with separators after 1 to 5, and items 7 and 8 fill row two with one separator after 7.
        // An empty list adds no row.
        LinearLayout row = addPanelRow();
        int rowcount = 1;
        int countItem = 0; // counter
        for (ControlPanelItem ls : listContainer) {

            ++countItem;
            row.addView(ls.getContainer());
            // The trailing separator is skipped at the end of each row, full or short.
            addSeparatorHorizontal(row, countItem);
            // rowcount * maxItemonRow is the count at the end of the current row, because rowcount
            // grows only when a row closes.
            if (countItem == rowcount * maxItemonRow
                    || countItem == listContainer.size()) {
                llPanelTable.addView(row);
                addSeparatorVertical(llPanelTable);
                rowcount++;
                // After the last item this fresh row stays empty and is never added.
                row = addPanelRow();
            }
        }
    }

    /**
     * Each row fills the table's width and wraps its items' height.
     */
    private LinearLayout addPanelRow() {
        LinearLayout llPanel = new LinearLayout(mContext);

        llPanel.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return llPanel;
    }

    /**
     * Draws a line WIDTHSPEC wide and as tall as the row between two items. When separators are
     * off, the modulo is never evaluated.
     */
    private void addSeparatorHorizontal(LinearLayout layout, int countItem) {
        if (activeSeparator && countItem % maxItemonRow != 0
                && countItem != listContainer.size()) {
            View separator = new View(mContext);

            separator.setBackgroundColor(colorSeparator);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    Convest.getDP(mContext, WIDTHSPEC),
                    LayoutParams.MATCH_PARENT);
            separator.setLayoutParams(layoutParams);

            layout.addView(separator);
        }
    }

    /**
     * Adds a full-width line WIDTHSPEC thick under a row; setup() calls it after every row, the
     * last one included.
     */
    private void addSeparatorVertical(LinearLayout layout) {
        if (activeSeparator) {
            View separator = new View(mContext);

            separator.setBackgroundColor(colorSeparator);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    Convest.getDP(mContext, WIDTHSPEC));

            separator.setLayoutParams(layoutParams);
            layout.addView(separator);
        }
    }

    /**
     * The context must be an Activity whose content holds idLltTable, since both views are found
     * through the Activity and not inside this panel.
     */
    private void init() {
        listContainer = new ArrayList<ControlPanelItem>();
        listFree = new ArrayList<View>();
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        llPanelTable = (LinearLayout) ((Activity) mContext)
                .findViewById(idLltTable);
        // Rows are stacked from top to bottom.
        llPanelTable.setOrientation(VERTICAL);
        // The action toggle is optional. Without it, show and hide are only reached through
        // onActionEventClick() or onMenuPress(), which follow the panel's visibility.
        if (idBtnAction != -1) {
            tbAction = (ToggleButton) ((Activity) mContext)
                    .findViewById(idBtnAction);
            tbAction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionEventClick();
                    // The listener gets the toggle state after the click has flipped it, which
                    // matches whether show() or hide() has just run.
                    readyRow.onActionListener(tbAction.isChecked(), v);
                }
            });

        }
    }

    /**
     * With a toggle, its checked state decides, already flipped by the user's click or by
     * onMenuPress().
     */
    public void onActionEventClick() {
        // Without an action toggle, a hidden panel is shown and a shown one hidden.
        if (tbAction != null ? tbAction.isChecked() : getVisibility() != View.VISIBLE)
            show();
        else
            hide();
    }

    private void show() {
        // The animation is loaded on the first show and reused afterwards. typeAnim picks between
        // drop-bottom, alpha and drop-top.
        if (tabup == null) {
            if (typeAnim == getResources().getInteger(
                    R.integer.cpnt_TYPE_DROP_BOTTOM)) {
                tabup = AnimationUtils.loadAnimation(mContext,
                        R.anim.cp_tabup_bottom);
            } else if (typeAnim == getResources().getInteger(
                    R.integer.cpnt_TYPE_ALPHA)) {
                tabup = AnimationUtils.loadAnimation(mContext,
                        R.anim.cp_anim_alphashow);
            } else if (typeAnim == getResources().getInteger(
                    R.integer.cpnt_TYPE_DROP_TOP)) {
                tabup = AnimationUtils.loadAnimation(mContext,
                        R.anim.cp_tabdown_top);
            }
            tabup.setAnimationListener(this);

        }

        // The panel is made visible before the animation starts. onAnimationStart then re-enables
        // and shows the items that an earlier hide disabled.
        if (tbAction != null)
            tbAction.setChecked(true);
        setVisibility(View.VISIBLE);
        startAnimation(tabup);
    }

    /**
     * Unchecks the toggle and starts the hide animation; the panel stays visible until
     * onAnimationEnd sets it to GONE.
     */
    private void hide() {
        if (tabdown == null) {
            if (typeAnim == getResources().getInteger(
                    R.integer.cpnt_TYPE_DROP_BOTTOM)) {
                tabdown = AnimationUtils.loadAnimation(mContext,
                        R.anim.cp_tabdown_bottom);
            } else if (typeAnim == getResources().getInteger(
                    R.integer.cpnt_TYPE_ALPHA)) {
                tabdown = AnimationUtils.loadAnimation(mContext,
                        R.anim.cp_anim_alphahide);
            } else if (typeAnim == getResources().getInteger(
                    R.integer.cpnt_TYPE_DROP_TOP)) {
                tabdown = AnimationUtils.loadAnimation(mContext,
                        R.anim.cp_tabup_top);
            }
            tabdown.setAnimationListener(this);

        }

        if (tbAction != null)
            tbAction.setChecked(false);

        startAnimation(tabdown);
    }

    public void onMenuPress() {
        // Flips the toggle first so that onActionEventClick() reads the new state. A checked
        // toggle becomes unchecked and the panel hides, and the reverse.
        if (tbAction != null && tbAction.isChecked())
            tbAction.setChecked(false);
        else if (tbAction != null)
            tbAction.setChecked(true);
        onActionEventClick();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the cached hide animation disables and hides the items; any other animation on this
        // view is ignored here.
        if (animation == tabdown) {
            // vo hieu hoa va an toggle button
            for (ControlPanelItem ls : listContainer) {
                ls.getView().setEnabled(false);
                ls.getView().setVisibility(View.GONE);
            }
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Items are re-enabled at the start of the show animation, so they can be clicked while it
        // plays.
        if (animation == tabup) {
            // bat toggle button
            for (ControlPanelItem ls : listContainer) {
                ls.getView().setEnabled(true);
                ls.getView().setVisibility(View.VISIBLE);
            }
            setVisibility(View.VISIBLE);
        }

    }

    public void effectOnclick(View view) {
        // Does nothing before init() or when no item has been added.
        if (listContainer == null || listContainer.size() <= 0)
            return;
        ToggleButton thisView = null;
        boolean check = true;
        // The cast tells toggles from plain buttons. A Button that is not a ToggleButton throws
        // ClassCastException, which leaves check false.
        try {
            thisView = (ToggleButton) view;
        } catch (Exception e) {
            check = false;
        }

        if (check) // toggle button
            for (ControlPanelItem ls : listContainer) {
                try {
                    // Items holding plain buttons fail this cast and are skipped by the empty
                    // catch.
                    ToggleButton v = (ToggleButton) ls.getView();
                    // A free toggle reacts only to its own click. A checked one plays the fade-in
                    // effect and an unchecked one the fade-out effect, then the loop stops.
                    if (listFree.contains(v)) {
                        if (v.equals(thisView)
                                && v.isChecked()) { // toggle
                            effectAlpha(ls, true);
                            break;
                        }

                        if (v.equals(thisView)
                                && !v.isChecked()) { // toggle
                            effectAlpha(ls, false);
                            break;
                        }
                        continue;
                    }
                    // Toggles outside listFree behave as a single-choice group. The clicked one
                    // keeps its state, and any other checked one is unchecked and faded. A click
                    // on a free toggle leaves them alone.
                    if (!listFree.contains(v)
                            && !listFree.contains(thisView)) {
                        // Take non-free toggles A, B and C with B checked. A click that checks A
                        // fades A with the true branch. The loop then reaches B, unchecks it and
                        // fades it with the false branch. C is unchecked, so it is left alone.
                        if (v.equals(thisView)
                                && thisView.isChecked()) {
                            thisView.setChecked(true);
                            effectAlpha(ls, true);
                        } else if (v.equals(thisView)
                                && !thisView.isChecked()) {
                            thisView.setChecked(false);
                            effectAlpha(ls, false);
                        } else if (v.isChecked()) {
                            v.setChecked(false);
                            effectAlpha(ls, false);
                        }
                    }
                } catch (Exception e) {

                }
            }
        else
            // button
            for (ControlPanelItem ls : listContainer) {
                // A plain button finds its own item and always plays the false branch of
                // effectAlpha().
                if (ls.getView().equals(view)) {
                    effectAlpha(ls, false);
                    return;
                }
            }

    }

    /**
     * animfadein is loaded from cp_anim_alphahide and animfadeout from cp_anim_alphashow. So true
     * plays the alphahide animation and false plays the alphashow one, on the icon and, when
     * shown, on the label. When activeAnim is off, nothing starts. New instances are loaded on
     * every call.
     */
    private void effectAlpha(ControlPanelItem ls, boolean animation) {
        Animation animfadeout;
        animfadeout = AnimationUtils.loadAnimation(mContext,
                R.anim.cp_anim_alphashow);
        Animation animfadein;
        animfadein = AnimationUtils.loadAnimation(mContext,
                R.anim.cp_anim_alphahide);
        if (activeAnim) {
            if (animation) {// animfadein
                ls.getImageView().startAnimation(animfadein);
                if (ls.getTextView().getVisibility() == View.VISIBLE)
                    ls.getTextView().startAnimation(animfadein);

            } else { // animfadeout
                ls.getImageView().startAnimation(animfadeout);
                if (ls.getTextView().getVisibility() == View.VISIBLE)
                    ls.getTextView().startAnimation(animfadeout);
            }
        }
    }

    /**
     * buttonId is the id given to addButton() or addToggleButton(), and isShow is the action
     * toggle's checked state after the click.
     */
    public interface CPReadyListener {
        void onButtonListener(int buttonId, View v);

        void onActionListener(boolean isShow, View v);
    }
}
