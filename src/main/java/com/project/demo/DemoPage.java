/*
 * Builds a widget showcase page. onCreate wires every button to listener objects built around this
 * page, sets up the swipe list with its adapter and its refresh and load-more listeners, and posts
 * a first refresh. The listeners and the adapter receive the page itself and share its
 * package-visible fields, such as the counters, the item list and the open swipe row. showDialog
 * builds one dialog per DialogType and shows it through the activity's fragment manager.
 */
package com.project.demo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.lib.bb.daiqi.BadgedIconButton;
import com.lib.thirdparty.pulltorefresh.swipe.list.SwipeRefreshListView;
import com.lib.widgets.DialogType;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Widget showcase: badge buttons, a dialog of each type, bottom sheets, a time picker, and a list of
 * swipe rows that refreshes when pulled down and loads more at its end.
 */
public class DemoPage extends AppCompatActivity {
    /**
     * Every icon of the Google Material set, in enum order.
     */
    static final GoogleMaterial.Icon[] ITEMS = GoogleMaterial.Icon.values();
    private static final String[] CHOICES = {"A", "B", "C"};

    /**
     * Package-visible, so the listener classes made with this page can read and change them.
     */
    int badgeCount = 0;
    int loadCount = 0;
    boolean timePickerToggle = false;
    Context context;
    LayoutInflater inflater;
    SwipeRefreshLayout refreshLayout;
    SwipeRefreshListView refreshView;
    Handler handler = new Handler();
    /**
     * The rows' texts, shared with the adapter made from this page.
     */
    List<String> items = new ArrayList<String>();
    DemoAdapter adapter;
    /**
     * Created when the page is constructed, before onCreate. This one instance serves all the
     * buttons registered below.
     */
    View.OnClickListener buttonListener = new DemoPageButtonListener(this);
    SwipeLayout openSwipeLayout;

    /**
     * The trailing space separates the tag from text appended after it.
     */
    String getTag() {
        return "DemoPage ";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_page);
        context = this;
        inflater = LayoutInflater.from(this);

        // The badge buttons, the eight numbered buttons and the two animated-dialog buttons all
        // share buttonListener.
        int[] buttons = {R.id.badged_icon_button, R.id.badged_text_icon_button, R.id.button_1, R.id.button_2,
                R.id.button_3, R.id.button_4, R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8,
                R.id.ani_dialog_basic, R.id.ani_dialog_loading};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(buttonListener);
        }
        ((BadgedIconButton) findViewById(R.id.badged_icon_button)).initBadge();
        ((BadgedIconButton) findViewById(R.id.badged_text_icon_button)).initBadge();
        findViewById(R.id.demo_close).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.demo_time_picker).setOnClickListener(new TimePickerClickListener(this));
        findViewById(R.id.demo_clear_swipe).setOnClickListener(new ClearSwipeClickListener(this));

        // The list widget is itself a SwipeRefreshLayout, so refreshLayout and refreshView are the
        // same object.
        refreshView = (SwipeRefreshListView) findViewById(R.id.demo_list);
        refreshLayout = refreshView;
        adapter = new DemoAdapter(this);
        refreshView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new RefreshListener(this));
        refreshView.setOnLoadMoreListener(new LoadMoreListener(this));
        refreshView.getList().setOnTouchListener(new TouchDismissListener(this));
        // Posting the first refresh runs it after onCreate returns, once the current message has
        // finished.
        handler.post(new DemoRefreshRunnable(this));
    }

    void showDialog(Context context, DialogType type, int style) {
        Dialog.Builder builder;
        switch (type) {
        case Time:
            Calendar now = Calendar.getInstance();
            // The time picker opens at the current hour (0–23) and minute.
            builder = new TimePickerDialog.Builder(style, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
            break;
        case Date:
            builder = new DatePickerDialog.Builder(style);
            break;
        case Custom:
            builder = new SimpleDialog.Builder(style).contentView(R.layout.hello_world_dialog);
            break;
        default:
            // Every type except MessageOnly gets its name as the title. MessageOnly and
            // TitleAndMessage add the message, and Choice and MultiChoice add the three choices
            // with index 0 passed as the selection. Any remaining type shows its title alone.
            SimpleDialog.Builder simple = new SimpleDialog.Builder(style);
            if (type != DialogType.MessageOnly)
                simple.title(type.name());
            if (type == DialogType.MessageOnly || type == DialogType.TitleAndMessage)
                simple.message("你好，世界");
            else if (type == DialogType.Choice)
                simple.items(CHOICES, 0);
            else if (type == DialogType.MultiChoice)
                simple.multiChoiceItems(CHOICES, 0);
            builder = simple;
        }
        // Every dialog gets the same confirm and cancel buttons.
        builder.positiveAction("确定").negativeAction("取消");
        // context must be a FragmentActivity, since the fragment manager comes from this cast.
        DialogFragment.newInstance(builder).show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }
}
