/*
 * Builds a settings-style list row from XML attributes. The constructor reads the portrait, name,
 * value, value icon, arrow, centering and bar options into fields, then calls buildLayout.
 * buildLayout inflates a fixed layout into this view and adds one child view for each option that
 * was supplied, placing each child with RelativeLayout rules. The portrait is created before the
 * name and the arrow before the value views, because the later rules point at the ids of the
 * earlier views. The top and bottom bars already exist in the inflated layout and are only resized
 * and made visible. The getters and setters act on the children built here.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.base.util.Logger;
import com.fenlatec.jiajia.R;

public class GeneralSimpleListEntry extends RelativeLayout{
    private Context context = null;
    /**
     * Read once at construction and compared against 16 to choose how the portrait and value icon
     * drawables are applied.
     */
    private int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * These values are filled from XML in the constructor. A null text or drawable means the
     * matching child view is never created.
     */
    private Drawable portraitDrawable;
    private CharSequence nameText;
    private CharSequence valueText;
    private Drawable valueIconDrawable;
    private Boolean arrowVisible;
    private Boolean barVisible;
    private Integer barPosition;
    private Boolean centered;

    /**
     * Each child stays null unless buildLayout created it or looked it up, so code that uses one
     * must know its attribute was given.
     */
    private RelativeLayout container;
    private ImageView portrait;
    private TextView nameView;
    private ImageView arrow;
    private TextView valueView;
    public ImageView valueIcon;
    private RelativeLayout topBar;
    private RelativeLayout bottomBar;

    /**
     * These params are stored after buildLayout, so a caller in the same package can still reach
     * the rules that were applied.
     */
    LayoutParams nameParams;
    LayoutParams arrowParams;
    LayoutParams valueParams;
    LayoutParams valueIconParams;
    LayoutParams topBarParams;
    LayoutParams bottomBarParams;

    public GeneralSimpleListEntry(Context context){
        this(context, null);
    }

    public  GeneralSimpleListEntry(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * defStyle is passed as the default style attribute, and 0 is passed as the default style
     * resource. Nothing is built unless the attributes could be obtained.
     */
    public  GeneralSimpleListEntry(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        Logger.log(4, "GeneralSimpleListEntry constructor <---");
        this.context = context;

        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.GeneralSimpleListEntry, defStyle, 0);
        if(attrArray != null){
            Logger.log(4, "GeneralSimpleListEntry attrCount size: " + attrArray.getIndexCount());

            portraitDrawable = attrArray.getDrawable(R.styleable.GeneralSimpleListEntry_portrait);

            nameText = attrArray.getText(R.styleable.GeneralSimpleListEntry_name);

            valueText = attrArray.getText(R.styleable.GeneralSimpleListEntry_value);


            valueIconDrawable = attrArray.getDrawable(R.styleable.GeneralSimpleListEntry_value_icon);

            // If an attribute is absent, the defaults are: arrow shown, bars shown, barPosition 1,
            // and not centered.
            arrowVisible = attrArray.getBoolean(R.styleable.GeneralSimpleListEntry_arrowVisible, true);

            barVisible = attrArray.getBoolean(R.styleable.GeneralSimpleListEntry_barVisible, true);

            barPosition = attrArray.getInt(R.styleable.GeneralSimpleListEntry_barPosition, 1);

            centered = attrArray.getBoolean(R.styleable.GeneralSimpleListEntry_centered, false);

            // The array is recycled only after every value has been copied into fields, because
            // buildLayout reads the fields and not the array.
            attrArray.recycle();

            // The fixed layout is inflated here, but subclasses can change how it is inflated by
            // overriding inflateLayout.
            buildLayout(R.layout.general_simple_list_entry);
        }
    }

    /**
     * Inflates layoutId and then adds children in a fixed order, because later layout rules
     * reference the ids of views created earlier.
     */
    public void buildLayout(int layoutId){
        // The layout is attached to this view, so the findViewById calls below can find the
        // container and the bar views inside it.
        inflateLayout(context, layoutId);

        container = (RelativeLayout)findViewById(R.id.GeneralSimpleListEntry_container);

        // If the layout has no container id, no child views are added and no bars are shown.
        if(container != null){
            if(portraitDrawable != null){
                portrait = new ImageView(context);

                // getDimension returns pixels as a float, and the cast truncates it to whole
                // pixels.
                RelativeLayout.LayoutParams po = new LayoutParams((int)getResources().getDimension(R.dimen.GeneralSimpleListEntry_portrait_width), (int)getResources().getDimension(R.dimen.GeneralSimpleListEntry_portrait_height));
                po.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                po.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                po.setMargins((int)getResources().getDimension(R.dimen.GeneralSimpleListEntry_margin_left), 0, 0, 0);

                portrait.setLayoutParams(po);

                portrait.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // The name's RIGHT_OF rule below needs this id to place the name after the
                // portrait.
                portrait.setId(R.id.GeneralSimpleListEntry_portrait);

                // Below API 16 the drawable is set as the view background, so the CENTER_CROP
                // scale type is not applied to it.
                if(sdkVersion < 16){
                    portrait.setBackgroundDrawable(portraitDrawable);
                }else{
                    portrait.setImageDrawable(portraitDrawable);
                }

                // The portrait is added to this RelativeLayout directly and not to the container.
                addView(portrait);

                Logger.log(4, "GeneralSimpleListEntry GeneralSimpleListEntry_portrait gone <----");
            }

            if(nameText != null) {
                nameView = new TextView(context);

                nameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // When centered, the name is centered in the whole row and the portrait is not
                // taken into account.
                if(centered){
                    nameParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                }else {

                    // Example: with a portrait the name goes RIGHT_OF it and uses
                    // marginLeftWithPortrait; without one it is pinned to the parent's left with
                    // margin_left.
                    int marginDimension = R.dimen.GeneralSimpleListEntry_margin_left;
                    if(portrait != null){
                        nameParams.addRule(RelativeLayout.RIGHT_OF, portrait.getId());

                        marginDimension = R.dimen.GeneralSimpleListEntry_marginLeftWithPortrait;

                    }else{
                        nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    }

                    nameParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    nameParams.setMargins((int) getResources().getDimension(marginDimension), 0, 0, 0);
                }
                nameView.setLayoutParams(nameParams);
                nameView.setText(nameText);
                // The pixel unit is used because getDimension has already converted the value to
                // pixels, so the size is not scaled a second time.
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)getResources().getDimension(R.dimen.GeneralSimpleListEntry_nameSize));
                nameView.setTextColor(getResources().getColor(R.color.GeneralSimpleListEntry_name_color));

                addView(nameView);
            }

            if(arrowVisible != null && arrowVisible){
                arrow = new ImageView(context);

                arrowParams = new LayoutParams((int)getResources().getDimension(R.dimen.GeneralSimpleListEntry_arrow_width), (int)getResources().getDimension(R.dimen.GeneralSimpleListEntry_arrow_height));
                arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                arrowParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                arrowParams.setMargins(0, 0, (int)getResources().getDimension(R.dimen.GeneralSimpleListEntry_margin_left), 0);

                arrow.setLayoutParams(arrowParams);

                arrow.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // The arrow bitmap is decoded from resources again on each buildLayout call.
                Bitmap rightArrowBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.right_arrow);

                arrow.setImageBitmap(rightArrowBitmap);

                // The value text and value icon both use this id in their LEFT_OF rules.
                arrow.setId(R.id.GeneralSimpleListEntry_arrow);

                addView(arrow);

            }

            if(valueText != null) {
                valueView = new TextView(context);

                valueParams =  new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Without an arrow, the value is pinned to the right edge and margin_left is used
                // as its right margin. With an arrow, it sits left of the arrow and uses
                // marginRightWithArrow.
                int marginDimension = R.dimen.GeneralSimpleListEntry_margin_left;
                if(arrow != null){
                    valueParams.addRule(RelativeLayout.LEFT_OF, arrow.getId());

                    marginDimension = R.dimen.GeneralSimpleListEntry_marginRightWithArrow;

                }else{
                    valueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                }
                valueParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                valueParams.setMargins(0, 0, (int) getResources().getDimension(marginDimension), 0);

                valueView.setLayoutParams(valueParams);
                valueView.setText(valueText);
                // The value text uses the same size dimension as the name, but a different color.
                valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)getResources().getDimension(R.dimen.GeneralSimpleListEntry_nameSize));
                valueView.setTextColor(getResources().getColor(R.color.GeneralSimpleListEntry_value_color));
                valueView.setText(valueText);
                addView(valueView);
            }

            if(valueIconDrawable != null){
                valueIcon = new ImageView(context);

                valueIconParams = new LayoutParams((int)getResources().getDimension(R.dimen.GeneralSimpleListEntry_valueIcon_width), (int)getResources().getDimension(R.dimen.GeneralSimpleListEntry_valueIcon_height));

                // The value icon follows the same arrow-dependent placement as the value text, but
                // uses its own margin when the arrow is present.
                int marginDimension = R.dimen.GeneralSimpleListEntry_margin_left;
                if(arrow != null){
                    valueIconParams.addRule(RelativeLayout.LEFT_OF, arrow.getId());

                    marginDimension = R.dimen.GeneralSimpleListEntry_valueIconMarginRightWithArrow;

                }else{
                    valueIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                }
                valueIconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                valueIconParams.setMargins(0, 0, (int)getResources().getDimension(marginDimension), 0);

                valueIcon.setLayoutParams(valueIconParams);

                valueIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // This is the same API 16 split as for the portrait.
                if(sdkVersion < 16){
                    valueIcon.setBackgroundDrawable(valueIconDrawable);
                }else{
                    valueIcon.setImageDrawable(valueIconDrawable);
                }

                addView(valueIcon);
            }

            // No bar is shown when barVisible is false or when barPosition is any value other than
            // 0 to 3.
            if(barVisible != null && barVisible) {
                if (barPosition != null) {
                    // 0: top bar and inset bottom bar, 1: inset bottom bar, 2: full bottom bar, 3: top and full bottom bar
                    switch (barPosition){
                        case 0:
                            topBar = (RelativeLayout)findViewById(R.id.GeneralSimpleListEntry_topBar);

                            topBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.GeneralSimpleListEntry_bar_height));

                            topBarParams.setMargins(0, 0, 0, 0);
                            topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

                            topBar.setLayoutParams(topBarParams);
                            topBar.setVisibility(View.VISIBLE);
                            // falls through to the inset bottom bar
                        case 1:
                            bottomBar = (RelativeLayout)findViewById(R.id.GeneralSimpleListEntry_bottomBar);

                            bottomBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.GeneralSimpleListEntry_bar_height));

                            // The inset bottom bar starts further right when a portrait exists.
                            // This is why the portrait must already have been built at this point.
                            int startMargin = R.dimen.GeneralSimpleListEntry_bar_marginLeft;
                            if (portrait != null) {
                                startMargin = R.dimen.GeneralSimpleListEntry_bar_marginLeftWithPortrait;
                            }
                            bottomBarParams.setMargins((int)getResources().getDimension(startMargin), 0, 0, 0);

                            bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

                            bottomBar.setLayoutParams(bottomBarParams);
                            bottomBar.setVisibility(View.VISIBLE);
                            break;
                        // The full-width bottom bar has zero margins, so it spans the whole row.
                        case 2:
                            bottomBar = (RelativeLayout)findViewById(R.id.GeneralSimpleListEntry_bottomBar);

                            bottomBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.GeneralSimpleListEntry_bar_height));

                            bottomBarParams.setMargins(0, 0, 0, 0);
                            bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

                            bottomBar.setLayoutParams(bottomBarParams);
                            bottomBar.setVisibility(View.VISIBLE);
                            break;
                        // Unlike case 0, the bottom bar here is not inset. Both bars span the full
                        // width.
                        case 3:
                            topBar = (RelativeLayout)findViewById(R.id.GeneralSimpleListEntry_topBar);

                            topBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.GeneralSimpleListEntry_bar_height));

                            topBarParams.setMargins(0, 0, 0, 0);
                            topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

                            topBar.setLayoutParams(topBarParams);
                            topBar.setVisibility(View.VISIBLE);

                            bottomBar = (RelativeLayout)findViewById(R.id.GeneralSimpleListEntry_bottomBar);

                            bottomBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.GeneralSimpleListEntry_bar_height));

                            bottomBarParams.setMargins(0, 0, 0, 0);
                            bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

                            bottomBar.setLayoutParams(bottomBarParams);
                            bottomBar.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Inflates with the root attached. It is protected so a subclass can supply the layout in
     * another way.
     */
    protected void inflateLayout(Context context, int layoutId){
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    /**
     * This needs nameView to exist, which only happens when a name attribute was given to the
     * constructor.
     */
    public String getName(){
        return (String) nameView.getText();
    }

    public ImageView getValueIcon(){
        return valueIcon;
    }

    public void setName(String name){
        nameView.setText(name);
    }

    /**
     * This does nothing unless a portrait was built, that is, unless the portrait attribute was
     * set.
     */
    public void setPortrait(Bitmap portraitBitmap){
        if(portrait != null){
            portrait.setImageBitmap(portraitBitmap);
        }
    }

    /**
     * A null value is ignored. This needs valueView to exist, which means a value attribute was
     * given.
     */
    public void setValue(String value){
        if(value != null){
            valueView.setText(value);
        }
    }

    /**
     * This does nothing unless a value icon drawable was supplied in XML.
     */
    public void setValueIcon(Bitmap valueIconBitmap){
        if(valueIcon != null){
            valueIcon.setImageBitmap(valueIconBitmap);
        }
    }
}
