/*
 * Builds a floating panel inside a custom Dialog and keeps it on screen. The panel is a rounded
 * white content frame plus a bar of icon buttons, placed side by side in landscape and stacked
 * with the bar underneath in portrait. The constructor's order matters: the dialog comes first,
 * then the root layout, then the overlay with its header and content (these need contentFrame),
 * then the buttons, and last the layout listener (this needs overlayLayout). The click listener
 * classes read and write this class's package-private fields directly to highlight buttons and
 * load pages into contentView. show and dismiss create, attach and drop the Dialog.
 */
package com.welvaren.sdk.support.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.DialogHost;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.support.PageStack;
import com.welvaren.sdk.support.ContentView;
import com.welvaren.sdk.support.TitleBar;
import com.welvaren.sdk.support.PanelContract;
import com.welvaren.sdk.support.assistant.AssistantConfig;
import com.welvaren.sdk.support.assistant.AssistantMenuKeys;
import com.welvaren.sdk.support.assistant.MenuEntry;

import java.util.ArrayList;

public class DialogPanel implements PanelContract {

    /**
     * View ids for the header rows and the content area; buildHeader and buildContent chain their
     * RelativeLayout BELOW and ABOVE rules through these ids, so changing one means changing the
     * rules that refer to it.
     */
    public final int topBarId = 100002;
    public final int inputId = 100003;
    public final int dividerId = 100005;
    public final int dividerBottomId = 100006;
    public final int footerId = 100004;
    /**
     * EditText that currently has focus, read by positionPanel and getFocusedView; reset sets it
     * back to null.
     */
    View focusedView;
    Context context = null;
    Dialog dialog = null;
    /**
     * contentFrame holds the overlay and content, and rootLayout is the view handed to the dialog
     * in show; both are built in buildLayout and are public for outside access.
     */
    public FrameLayout contentFrame;
    public LinearLayout rootLayout;
    private LinearLayout buttonBar;
    private TitleBar titleBar;
    ContentView contentView;
    int windowBottom;
    private LinearLayout moreMenu;
    RelativeLayout overlayLayout;
    /**
     * previousItem and selectedItem hold the last two highlighted buttons; selectItem moves
     * selectedItem into previousItem before it highlights the new one.
     */
    private ItemHolder previousItem = null;
    private ItemHolder selectedItem = null;
    /**
     * Items whose buttons sit in the button bar, filled by addItems; selectItem ignores any item
     * not in this list, and the list stays null when no items were built.
     */
    ArrayList visibleItems;
    /**
     * Set by ItemClickListener from SupportLauncher.createPage; it stays null when the last click
     * opened a function instead.
     */
    PageStack pageStack = null;
    DialogHost.DialogCallback callback;
    private String initialText = "";
    private boolean transparentBackground = false;
    private boolean fullScreen = false;
    /**
     * Panel widths in dp that positionPanel centres in landscape and portrait.
     */
    private final int wideWidth = 420;
    private final int narrowWidth = 320;
    private float iconMargin = 50f;
    /**
     * EditTexts registered through addEditTexts; reset and clearFocusListeners empty it.
     */
    ArrayList editTexts = new ArrayList();
    /**
     * Each listener is a single instance, so the removal in addEditTexts and clearFocusListeners
     * matches the registration made earlier.
     */
    private View.OnFocusChangeListener focusListener = new FocusTracker(this);
    boolean keyboardShifted = false;
    /**
     * Last visible window height seen by KeyboardResizeListener; it starts at 0, so the first
     * layout pass always applies a height.
     */
    int lastUsableHeight;
    /**
     * Layout params of overlayLayout, captured in setupLayoutListener and resized in place by
     * KeyboardResizeListener.
     */
    FrameLayout.LayoutParams contentParams;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardShiftListener(this);
    /**
     * Kept so that show can attach it again to a dialog rebuilt after dismiss has dropped the old
     * one.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public DialogPanel(Context context, AssistantConfig config, String initialText, boolean fullScreen) {
        this.context = context;
        this.initialText = initialText;
        this.fullScreen = fullScreen;
        initDialog();
        buildLayout(config);
        initLayout();
        // buildItems creates a button for every entry; addItems then decides which buttons go into
        // the bar and which go behind the more button.
        addItems(buildItems(config));
        setupLayoutListener();
    }

    /**
     * Returns a top margin that lifts the panel so the view fits inside the usable height, or the
     * unchanged offset when it already fits; a null view resets the offset to 0. An Object[] tag
     * supplies the values directly, with its first element used as both height and bottom gap and
     * its second as the top; without a tag, the view's on-screen top is measured and a 50dp gap is
     * kept below it. Example: usable height 1000, height 100 and gap 150 give space 750; a top of
     * 900 moves the offset up by 150, while a top of 700 leaves it unchanged.
     */
    private int computeOffset(int offset, int usableHeight, View view) {
        if(view == null) {
            offset = 0;
        } else {
            int viewHeight;
            int viewTop;
            int bottomGap;
            if(view.getTag() != null) {
                Object[] tag = (Object[])view.getTag();
                bottomGap = ((Integer)tag[0]).intValue();
                viewTop = ((Integer)tag[1]).intValue();
                viewHeight = bottomGap;
            } else {
                viewHeight = view.getHeight();
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                viewTop = location[1];
                bottomGap = UiUtils.dpToPx(50f);
            }

            int space = usableHeight - viewHeight - bottomGap;
            int newOffset = offset - (viewTop - space);
            if(space <= viewTop) {
                offset = newOffset;
            }
        }
        return offset;
    }

    /**
     * Sets the left margin that centres a panel of wideWidth dp (landscape) or narrowWidth dp
     * (portrait), and takes the top margin from computeOffset, starting from the params' current
     * top margin. Nothing changes when no view has focus. Example: a 360dp portrait screen gives
     * (360 - 320) / 2 = 20dp, and integer division drops any half dp.
     */
    void positionPanel(FrameLayout.LayoutParams params, int usableHeight) {
        // screen width in dp
        int widthDp = UiUtils.screenWidth * 160 / UiUtils.densityDpi;
        int topMargin;
        if(UiUtils.screenWidth > UiUtils.screenHeight) {
            if(focusedView != null) {
                topMargin = computeOffset(params.topMargin, usableHeight, focusedView);
                // widthDp is reused here and now holds the left margin in pixels.
                widthDp = UiUtils.dpToPx((widthDp - wideWidth) / 2);
                params.setMargins(widthDp, topMargin, 0, 0);
            }
        } else if(focusedView != null) {
            topMargin = computeOffset(params.topMargin, usableHeight, focusedView);
            widthDp = UiUtils.dpToPx((widthDp - narrowWidth) / 2);
            params.setMargins(widthDp, topMargin, 0, 0);
        }

    }

    /**
     * Builds a transparent 40x50dp icon button from the two icon names returned for the item's
     * iconId: index 0 is the normal image and index 1 the one shown while the button is selected.
     * The normal drawable is stored as the button's tag so that selectItem can restore it, and the
     * button's size is copied into the holder.
     */
    private void setupItemButton(ItemHolder item) {
        ImageButton b = new ImageButton(context);
        b.setBackgroundColor(Color.TRANSPARENT);
        b.setPadding(0, 0, 0, 0);
        b.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String[] idArr = AssistantMenuKeys.getMenuIconKeys(item.data.iconId);
        String normalName = idArr[0] + ".png";
        String clickName = idArr[1] + ".png";
        Drawable normalDrawable = UiUtils.loadDrawable(normalName);
        Drawable clickDrawable = UiUtils.loadDrawable(clickName);
        b.setImageDrawable(normalDrawable);
        LinearLayout.LayoutParams param = UiUtils.createIconParams(normalDrawable, iconMargin);
        param.width = UiUtils.dpToPx(40f);
        param.height = UiUtils.dpToPx(50f);
        b.setLayoutParams(param);
        b.setTag(normalDrawable);
        item.width = param.width;
        item.height = param.height;
        item.button = b;
        b.setOnClickListener(new ItemClickListener(this, item, clickDrawable));
    }

    /**
     * Highlights item with icon and restores the previous selection's normal image from its tag.
     * Items outside visibleItems, such as buttons moved into the more menu, leave the highlight
     * unchanged. Selecting the same item twice first restores its image and then sets icon again,
     * so the button stays highlighted.
     */
    void selectItem(ItemHolder item, Drawable icon) {
        if(visibleItems.contains(item)) {
            this.previousItem = this.selectedItem;
            this.selectedItem = item;
            if(this.previousItem != null) {
                this.previousItem.button.setImageDrawable((Drawable) this.previousItem.button.getTag());
            }

            if(this.selectedItem != null) {
                this.selectedItem.button.setImageDrawable(icon);
            }
        }

    }

    /**
     * Hides the title bar for entries whose iconId is 7001 and shows it for every other entry.
     */
    void updateTitleBarVisibility(MenuEntry data) {
        if(data.iconId == 7001) {
            this.titleBar.setVisibility(View.GONE);
        } else {
            this.titleBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Creates rootLayout as a WindowSizeLayout, along with the rounded button bar and the rounded
     * content frame. It then orders them by orientation: landscape puts a vertical bar 50dp wide
     * to the left of the frame, and portrait puts a horizontal bar 60dp tall below it.
     * UiUtils.init runs before any screen size or dp value is read.
     */
    private void buildLayout(AssistantConfig config) {
        UiUtils.init(this.context);
        WindowSizeLayout windowLayout = new WindowSizeLayout(this, this.context);
        windowLayout.setGravity(Gravity.CENTER);
        rootLayout = windowLayout;
        LinearLayout buttonWrap = new LinearLayout(this.context);
        LinearLayout.LayoutParams buttonBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonBarParams.width = UiUtils.dpToPx(50f);
        buttonWrap.setOrientation(LinearLayout.VERTICAL);
        buttonWrap.setGravity(Gravity.CENTER_HORIZONTAL);
        buttonBarParams.setMargins(0, UiUtils.dpToPx(10f), 0, UiUtils.dpToPx(10f));
        // The colour -1 is opaque white, so both ends of the gradient are the same and the
        // background is plain white with rounded corners.
        GradientDrawable buttonBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        buttonBackground.setCornerRadius(UiUtils.dpToPx(15f));
        buttonWrap.setBackgroundDrawable(buttonBackground);
        buttonBar = buttonWrap;
        FrameLayout contentFrame = new FrameLayout(this.context);
        LinearLayout.LayoutParams contentFrameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentFrameParams.setMargins(UiUtils.dpToPx(10f), UiUtils.dpToPx(10f), UiUtils.dpToPx(10f), UiUtils.dpToPx(10f));
        contentFrame.setPadding(UiUtils.dpToPx(10f), UiUtils.dpToPx(10f), UiUtils.dpToPx(10f), UiUtils.dpToPx(10f));
        GradientDrawable frameBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        frameBackground.setCornerRadius(UiUtils.dpToPx(15f));
        contentFrame.setBackgroundDrawable(frameBackground);
        this.contentFrame = contentFrame;
        if(UiUtils.screenWidth > UiUtils.screenHeight) {
            windowLayout.setOrientation(LinearLayout.HORIZONTAL);
            buttonBar.setOrientation(LinearLayout.VERTICAL);
            buttonBar.setPadding(UiUtils.dpToPx(0f), UiUtils.dpToPx(10f), UiUtils.dpToPx(0f), UiUtils.dpToPx(10f));
            rootLayout.setGravity(Gravity.CENTER_VERTICAL);
            rootLayout.addView(buttonBar, buttonBarParams);
            rootLayout.addView(contentFrame, contentFrameParams);
        } else {
            windowLayout.setOrientation(LinearLayout.VERTICAL);
            buttonBar.setOrientation(LinearLayout.HORIZONTAL);
            this.buttonBar.setGravity(Gravity.CENTER_VERTICAL);
            this.buttonBar.setPadding(UiUtils.dpToPx(10f), UiUtils.dpToPx(0f), UiUtils.dpToPx(10f), UiUtils.dpToPx(0f));
            buttonBarParams.setMargins(UiUtils.dpToPx(10f), 0, UiUtils.dpToPx(10f), 0);
            buttonBarParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            buttonBarParams.height = UiUtils.dpToPx(60f);
            // context must be an Activity here or the cast throws; when a bottom offset is needed,
            // it becomes the bar's bottom margin.
            if (UiUtils.needsBottomOffset((Activity)context)) {
                buttonBarParams.bottomMargin = UiUtils.dpToPx(UiUtils.getBottomOffset(context));
            }
            // The portrait frame height is the screen height minus a 60dp allowance, the 60dp bar
            // and the frame's 10dp top and bottom margins. Example: where 1dp is 2px, a 1600px
            // screen gives 1600 - 120 - 120 - 20 - 20 = 1320px.
            contentFrameParams.height = UiUtils.screenHeight - UiUtils.dpToPx(60f) - buttonBarParams.height - contentFrameParams.topMargin - contentFrameParams.bottomMargin;
            rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // Portrait adds the frame before the bar so that the bar sits underneath it.
            rootLayout.addView(this.contentFrame, contentFrameParams);
            rootLayout.addView(buttonBar, buttonBarParams);
        }

    }

    /**
     * Wraps each configured entry whose eventType is not empty, ignoring case, in an ItemHolder
     * with its button. A null eventType also counts as not empty, and a null config gives an empty
     * list.
     */
    private ArrayList buildItems(AssistantConfig config) {
        ArrayList list = new ArrayList();
        if(config != null) {
            ArrayList items = config.menuItems;
            int itemLen = items.size();

            for(int i = 0; i < itemLen; ++i) {
                MenuEntry data = (MenuEntry)items.get(i);
                if(!"".equalsIgnoreCase(data.eventType)) {
                    ItemHolder item = new ItemHolder();
                    item.data = data;
                    setupItemButton(item);
                    list.add(item);
                }
            }
        }

        return list;
    }

    /**
     * When there are four items or fewer, every item goes straight into the bar. When there are
     * more, the item with iconId 4001 is held back, the first three others stay visible, the rest
     * move behind a more button, and the 4001 item is added last, so the bar holds at most five
     * buttons. Example: six items with no 4001 give three visible buttons plus the more button,
     * which holds the other three. Null or empty input leaves visibleItems null.
     */
    private void addItems(ArrayList items) {
        if(items != null && items.size() > 0) {
            this.visibleItems = new ArrayList();
            ArrayList hideItems = new ArrayList();
            ItemHolder settingsItem = null;
            if(items.size() > 4) {
                // at most three plain buttons, the rest goes behind a "more" button
                for(ItemHolder item : (ArrayList<ItemHolder>) items) {
                    // If several items have iconId 4001, only the last one is kept, and the
                    // earlier ones land in neither list.
                    if(item.data.iconId == 4001) {
                        settingsItem = item;
                    } else if(this.visibleItems.size() < 4 - 1) {
                        this.visibleItems.add(item);
                    } else {
                        hideItems.add(item);
                    }
                }

                ItemHolder moreItem = this.createMoreButton(hideItems);
                if(moreItem != null) {
                    this.visibleItems.add(moreItem);
                }

                if(settingsItem != null) {
                    this.visibleItems.add(settingsItem);
                }
            } else {
                this.visibleItems = items;
            }

            // Margins go onto the params each button already carries: vertical gaps in the
            // landscape bar and horizontal gaps in the portrait bar. Buttons in the more menu
            // don't get them.
            for(int i = 0; i < this.visibleItems.size(); ++i) {
                LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) ((ItemHolder) this.visibleItems.get(i)).button.getLayoutParams();
                if(UiUtils.screenWidth > UiUtils.screenHeight) {
                    itemParams.setMargins(0, UiUtils.dpToPx(5f), 0, UiUtils.dpToPx(5f));
                } else {
                    itemParams.setMargins(UiUtils.dpToPx(5f), 0, UiUtils.dpToPx(5f), 0);
                }

                this.buttonBar.addView(((ItemHolder) this.visibleItems.get(i)).button);
            }

        }
    }
    
    /**
     * Pairs a menu entry with its icon button and the button's pixel size; the more button gets a
     * new MenuEntry whose iconId is 99999.
     */
    class ItemHolder {
        MenuEntry data;
        ImageButton button;
        int width = 0;
        int height = 0;

        private ItemHolder() {
        }
    }

    /**
     * Returns null for a null or empty list, in which case no more button is added. Otherwise it
     * builds the button the way setupItemButton does, but for iconId 99999, builds moreMenu from
     * the hidden items, and attaches a MoreItemClickListener instead of an ItemClickListener.
     */
    private ItemHolder createMoreButton(ArrayList items) {
        ItemHolder moreItem = null;
        if(items != null && items.size() != 0) {
            moreItem = new ItemHolder();
            moreItem.data = new MenuEntry();
            moreItem.data.iconId = 99999;
            ImageButton b = new ImageButton(this.context);
            b.setBackgroundColor(Color.TRANSPARENT);
            b.setPadding(0, 0, 0, 0);
            b.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String[] idArr = AssistantMenuKeys.getMenuIconKeys(moreItem.data.iconId);
            String normalName = idArr[0] + ".png";
            String clickName = idArr[1] + ".png";
            Drawable normalDrawable = UiUtils.loadDrawable(normalName);
            Drawable clickDrawable = UiUtils.loadDrawable(clickName);
            b.setImageDrawable(normalDrawable);
            LinearLayout.LayoutParams param = UiUtils.createIconParams(normalDrawable, iconMargin);
            param.width = UiUtils.dpToPx(40f);
            param.height = UiUtils.dpToPx(50f);
            b.setLayoutParams(param);
            b.setTag(normalDrawable);
            this.buildMoreMenu(items);
            moreItem.width = param.width;
            moreItem.height = param.height;
            moreItem.button = b;
            b.setOnClickListener(new MoreItemClickListener(this, moreItem, clickDrawable));
        }

        return moreItem;
    }

    /**
     * Puts the hidden items' existing buttons into a horizontal rounded white row stored as
     * moreMenu, which showMoreMenu later places in the content view. Each button keeps its
     * ItemClickListener, so tapping one still opens its page.
     */
    private void buildMoreMenu(ArrayList items) {
        LinearLayout menu = new LinearLayout(this.context);
        FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        menu.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable menuBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        menuBackground.setCornerRadius(UiUtils.dpToPx(15f));
        menu.setBackgroundDrawable(menuBackground);
        menu.setLayoutParams(menuParams);

        for (DialogPanel.ItemHolder item : (ArrayList<ItemHolder>) items) {
            menu.addView(item.button);
        }

        this.moreMenu = menu;
    }

    /**
     * Must run after initLayout has added overlayLayout to contentFrame, because it reads the
     * params assigned there; KeyboardResizeListener then edits those same params.
     */
    private void setupLayoutListener() {
        contentParams = (FrameLayout.LayoutParams) overlayLayout.getLayoutParams();
        overlayLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardResizeListener(this));
    }

    /**
     * Height of the window area that is still visible; it shrinks while the soft keyboard covers
     * part of the screen.
     */
    final int getUsableHeight() {
        Rect r = new Rect();
        contentFrame.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    /**
     * Clears the title and replaces whatever the content view shows with moreMenu; the casts
     * require contentView.getView() to be a FrameLayout.
     */
    final void showMoreMenu() {
        setTitle("");
        ((FrameLayout) this.contentView.getView()).removeAllViews();
        ((FrameLayout) this.contentView.getView()).addView(this.moreMenu);
    }

    /**
     * Drops any earlier dialog before creating the one this panel shows.
     */
    private void initDialog() {
        this.dismiss();
        this.dialog = this.createDialog(context);
    }

    /**
     * Fills contentFrame with a match-parent RelativeLayout and stacks the header rows and the
     * content view in it; buildHeader runs first because the content view's rule refers to
     * dividerBottomId.
     */
    private void initLayout() {
        overlayLayout = new RelativeLayout(context);
        android.widget.FrameLayout.LayoutParams p = new android.widget.FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        contentFrame.addView(overlayLayout, p);
        buildHeader();
        buildContent();
    }

    final android.widget.FrameLayout.LayoutParams createFullLayoutParams() {
        return new android.widget.FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * build header
     */
    private void buildHeader() {
        // Adds four rows linked by BELOW rules (a 3dp top strip, the title bar, a 2.4dp white
        // divider and a 0.6dp grey separator), and every one of them starts GONE.
        TextView topBar = new TextView(context);
        topBar.setBackgroundColor(Color.WHITE);
        final int modelRadius = UiUtils.dpToPx(2.5f);
        GradientDrawable topBarBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-1, -1});
        // Only the top-left and top-right corners are rounded.
        float[] radii = new float[]{modelRadius, modelRadius, modelRadius, modelRadius, 0.0F, 0.0F, 0.0F, 0.0F};
        topBarBackground.setCornerRadii(radii);
        // When transparentBackground is set, the strip keeps its plain white colour instead of the
        // rounded drawable.
        if(!this.transparentBackground) {
            topBar.setBackgroundDrawable(topBarBackground);
        }
        topBar.setId(topBarId);
        RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                UiUtils.dpToPx(3f));
        topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        overlayLayout.addView(topBar, topBarParams);
        topBar.setVisibility(View.GONE);
        titleBar = new TitleBar(context);
        titleBar.getView().setId(inputId);
        titleBar.setText(initialText);
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleBarParams.addRule(RelativeLayout.BELOW, topBarId);
        overlayLayout.addView(titleBar.getView(), titleBarParams);
        titleBar.setVisibility(View.GONE);
        TextView divider = new TextView(context);
        divider.setBackgroundColor(Color.WHITE);
        divider.setId(dividerId);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                UiUtils.dpToPx(2.4f));
        dividerParams.addRule(RelativeLayout.BELOW, inputId);
        overlayLayout.addView(divider, dividerParams);
        divider.setVisibility(View.GONE);
        TextView separator = new TextView(context);
        separator.setBackgroundColor(Color.GRAY);
        separator.setId(dividerBottomId);
        RelativeLayout.LayoutParams separatorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                UiUtils.dpToPx(0.6f));
        separatorParams.addRule(RelativeLayout.BELOW, dividerId);
        overlayLayout.addView(separator, separatorParams);
        separator.setVisibility(View.GONE);
    }

    /**
     * build container.
     */
    private void buildContent() {
        contentView = new ContentView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The content view fills the overlay below the separator row.
        lp.addRule(RelativeLayout.BELOW, dividerBottomId);
        lp.addRule(RelativeLayout.ABOVE, footerId);
        overlayLayout.addView(contentView.getView(), lp);
    }

    /**
     * create the dialog hosting the panel.
     */
    public Dialog createDialog(Context context) {
        UiUtils.init(context);
        Dialog dialog = new PopupDialog(this, context, 0);
        Window dialogWindow = dialog.getWindow();
        // requestWindowFeature has to come before the dialog gets content, which happens later in
        // show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Portrait anchors the window at the bottom, and landscape anchors it at the left.
        int gravity = UiUtils.screenWidth <= UiUtils.screenHeight ? Gravity.BOTTOM : Gravity.LEFT;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = gravity;
        lp.horizontalMargin = 0.0F;
        lp.verticalMargin = 0.0F;
        lp.horizontalWeight = 0.0F;
        lp.verticalWeight = 0.0F;
        lp.alpha = 1.0F;
        dialogWindow.setAttributes(lp);
        // A null window background and a transparent decor view let only the rounded panels show.
        dialogWindow.setBackgroundDrawable(null);
        // ADJUST_RESIZE makes the window shrink for the keyboard, which is the change
        // KeyboardResizeListener measures; the keyboard starts hidden.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        View decorView = dialogWindow.getDecorView();
        decorView.setBackgroundColor(Color.TRANSPARENT);
        decorView.setPadding(0, 0, 0, 0);
        return dialog;
    }

    // --------interface method.------------------//------------

    // 获取内容承载container.
    @Override
    public ContentView getContentView() {
        return contentView;
    }

    @Override
    public void setOnDismissListener(
            DialogInterface.OnDismissListener listener) {
        // The listener is stored as well as applied, so a dialog that show creates later also gets
        // it.
        dismissListener = listener;
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    @Override
    public void setCallback(DialogHost.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setButtonListener(ContentView.ContentListener listener) {
        if (contentView != null) {
            contentView.setListener(listener);
        }
    }

    @Override
    public void setBackListener(TitleBar.BackListener listener) {
        if (titleBar != null) {
            titleBar.setListener(listener);
        }
    }

    @Override
    public void setTitle(String text) {
        if (titleBar != null) {
            titleBar.setText(text);
        }
    }

    /**
     * Appends the fields to editTexts and gives each one the shared focusListener. The layout
     * listener is removed before it is added, so repeated calls leave a single registration.
     */
    @Override
    public void addEditTexts(ArrayList editTexts) {
        if (editTexts != null && editTexts.size() > 0) {
            this.editTexts.addAll(editTexts);

            for (EditText view : (ArrayList<EditText>) editTexts) {
                view.setOnFocusChangeListener(focusListener);
            }

            overlayLayout.getViewTreeObserver().removeGlobalOnLayoutListener(
                    this.layoutListener);
            overlayLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    this.layoutListener);
        }

    }

    @Override
    public void setBackButtonVisible(boolean enabled) {
        if (titleBar != null)
            titleBar.setBackButtonVisible(enabled);
    }

    /**
     * Forgets the registered fields and the focus, destroys the title bar and content view, and
     * drops callback and context; it does not dismiss the dialog.
     */
    @Override
    public void reset() {
        editTexts.clear();
        focusedView = null;
        if (titleBar != null) {
            titleBar.onDestroy();
            titleBar = null;
        }
        if (contentView != null) {
            contentView.onDestroy();
            contentView = null;
        }
        callback = null;
        context = null;
    }

    @Override
    public String getTitle() {
        // Returns an empty string once reset has dropped the title bar.
        return titleBar != null ? titleBar.getText() : "";
    }

    @Override
    public Object getFocusedViewAsObject() {
        return getFocusedView();
    }

    /**
     * Rebuilds the dialog after dismiss has nulled it and attaches the saved dismiss listener
     * again. rootLayout is first removed from any earlier parent, because a view that already has
     * a parent cannot be set as content. Calling this while the dialog is showing does nothing.
     */
    @Override
    public void show() {
        if (dialog == null) {
            dialog = createDialog(context);
            dialog.setOnDismissListener(dismissListener);
        }
        if (!dialog.isShowing()) {
            if (rootLayout.getParent() != null) {
                ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
            }
            dialog.setContentView(rootLayout);
            dialog.show();
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // dialog is nulled even when it wasn't showing, so the next show builds a fresh one.
        dialog = null;
    }

    /**
     * Undoes addEditTexts by removing the focus listeners, forgetting the fields and removing the
     * shared layout listener; the KeyboardResizeListener added at construction stays registered.
     */
    @Override
    public void clearFocusListeners() {
        for (EditText view : (ArrayList<EditText>) editTexts) {
            view.setOnFocusChangeListener(null);
        }

        editTexts.clear();
        overlayLayout.getViewTreeObserver().removeGlobalOnLayoutListener(
                this.layoutListener);
    }

    public PageStack getPageStack() {
        return pageStack;
    }

    public View getFocusedView() {
        return focusedView;
    }

}
