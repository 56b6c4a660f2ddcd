/*
 * Runs the hand-drawing screen. A toolbar offers undo, pen, picture and eraser, and a pen panel
 * sets the shape type, the stroke width (through the seek bar) and the colour (from a horizontal
 * swatch list). The background comes from one of three places: the file named by the
 * DATA_FILE_PATH extra, a photo returned to onActivityResult, or a flat grey bitmap built to the
 * view's size after a 500 ms delay. Undo and send are dimmed or restored by checking canUndo after
 * strokes, undos and reloads. Send saves the drawing as a PNG, posts a MyEvent on the EventBus and
 * closes the screen.
 */
package io.rong.app.sketchpad.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.utils.Utils;
import com.lib.newbie.sketchpad.contral.BitmapUtil;
import com.lib.newbie.sketchpad.contral.FileOper;
import com.lib.newbie.sketchpad.view.CircleView;
import com.lib.newbie.sketchpad.view.ColorViewAdapter;
import com.lib.newbie.sketchpad.view.SketchpadView;
import com.mylibrary.utils.AppLog;

import io.rong.app.R;
import io.rong.app.photo.MyEvent;
import io.rong.app.photo.SelectPhotoTool;
import io.rong.eventbus.EventBus;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SketchpadActivity extends FragmentActivity{
    /**
     * Intent extra key for an image file that becomes the background when no photo path has been
     * picked yet.
     */
    public static final String DATA_FILE_PATH="data_file_path";
    private ImageView mHuiTui, mPen, mPicture, mXiangPi;
    private ImageView mPenDianImage, mPenLineImage, mPenRectImage, mPenOvalImage;
    private TextView mPenDianText, mPenLineText, mPenRectText, mPenOvalText;
    private RelativeLayout mPenDian, mPenLine, mPenRect, mPenOval;
    private RelativeLayout    layoutSketchpad;
    private RelativeLayout layoutPhoto;
    private RelativeLayout    layoutImage;
    private LinearLayout mLayoutPen;
    private LinearLayout mLayoutPicture;
    private SketchpadView mSketchpad;
    private TextView mSend, mCancel;
    /**
     * Base stroke width; the seek bar adds progress/5 on top, so widths run from 10 to 30.
     */
    private int defaultPenSize=10;
    private SeekBar seekBar;
    private CircleView mCircle;
    private RecyclerView mColorRecyclerView;
    private ColorViewAdapter mAdapter;
    /**
     * Label colour for pen options that are not selected; finishColor marks the selected option.
     */
    private String defaultColor="#9a9a9a";
    private String finishColor="#00c0a8";
    /**
     * Alpha for the undo icon and send button when there is something to undo; disableTextAlpha
     * (0.4) dims them when there is nothing.
     */
    private float    defaultTextAlpha=1;
    private float    disableTextAlpha=0.4f;
    private SelectPhotoTool selectPhotoTool;
    /**
     * Path of the last photo returned by SelectPhotoTool; cleared after a send or a back press.
     */
    private String filePath;
    private TextView    loading;

    public static int RESULT_SUCCESS;
    public static int REQUEST_BINDING;

    /**
     * Remembers the last pen or eraser tool. Picture is never stored here, so closing its panel
     * can restore the previous highlight.
     */
    private int selectID=R.id.iv_pen;


    /**
     * Swatch palette shown in the recycler; entry 0 also sets the preview circle's starting
     * colour.
     */
    private List<String> mColorList=new ArrayList<>(Arrays.asList("#e53d3b","#ef963a","#eee835","#86e43c","#5fdddf","#3977e2","#982de2","#000000","#999999","#cccccc"));
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("onCreateonCreateonCreate");
        setContentView(R.layout.activity_sketchpad);
        loading=(TextView)findViewById(R.id.loading);
        mSend=(TextView)findViewById(R.id.tv_send);
        mCancel=(TextView)findViewById(R.id.tv_cancel);
        layoutSketchpad=(RelativeLayout)findViewById(R.id.layout_sketchpad);
        mSketchpad=(SketchpadView)findViewById(R.id.sketchpad);
        mLayoutPen=(LinearLayout)findViewById(R.id.layout_pen);
        mLayoutPicture=(LinearLayout)findViewById(R.id.layout_picture);
        mHuiTui=(ImageView)findViewById(R.id.iv_huitui);
        mPen=(ImageView)findViewById(R.id.iv_pen);
        mPicture =(ImageView)findViewById(R.id.iv_picture);
        mXiangPi=(ImageView)findViewById(R.id.iv_xiangpi);
        mPenDian=(RelativeLayout) findViewById(R.id.layout_dian);
        mPenDianImage=(ImageView) findViewById(R.id.iv_dian);
        mPenDianText=(TextView) findViewById(R.id.tv_dian);
        mPenLine=(RelativeLayout) findViewById(R.id.layout_line);
        mPenLineImage=(ImageView) findViewById(R.id.iv_line);
        mPenLineText=(TextView) findViewById(R.id.tv_line);
        mPenRect=(RelativeLayout) findViewById(R.id.layout_rect);
        mPenRectImage=(ImageView) findViewById(R.id.iv_rect);
        mPenRectText=(TextView)   findViewById(R.id.tv_rect);
        mPenOval=(RelativeLayout) findViewById(R.id.layout_oval);
        mPenOvalImage=(ImageView) findViewById(R.id.iv_oval);
        mPenOvalText=(TextView)   findViewById(R.id.tv_oval);
        seekBar=(SeekBar)         findViewById(R.id.seekBar);
        mCircle=(CircleView)      findViewById(R.id.v_circle);
        layoutPhoto=(RelativeLayout)findViewById(R.id.layout_photo);
        layoutImage=(RelativeLayout)findViewById(R.id.layout_image);

        //初始化colorrecyclerview空间
        mColorRecyclerView=(RecyclerView)findViewById(R.id.rv_color);
        // Horizontal orientation puts every swatch on a single scrolling row.
        LinearLayoutManager linearlayoutManager=new LinearLayoutManager(this);
        linearlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mColorRecyclerView.setLayoutManager(linearlayoutManager);
        //初始化adapter
        mAdapter=new ColorViewAdapter(this,mColorList,0);
        mColorRecyclerView.setAdapter(mAdapter);

        // The photo tool returns a file path without a crop or preview step; the result comes back
        // through onActivityResult.
        selectPhotoTool=new SelectPhotoTool(this);
        selectPhotoTool.setUserCrop(false);
        selectPhotoTool.setUsePreview(false);


        // Listeners and the initial static stroke sizes are installed before any background is
        // set.
        addEvent();

        if(filePath != null){
            Bitmap mCurrentBitmap = BitmapUtil.loadBitmapFromSDCard(filePath);
            mSketchpad.setBkBitmap(mCurrentBitmap);
        }
        // The background is set 500 ms later while the loading label is shown, so the view has its
        // laid-out size by then.
        final String dataFilePath = getIntent().getStringExtra(DATA_FILE_PATH);
        if(TextUtils.isEmpty(filePath)&&!TextUtils.isEmpty(dataFilePath)){
            loading.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loading.setVisibility(View.GONE);
                    loadImageByFilePath(dataFilePath);
                }
            },500);
        }else{
            loading.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loading.setVisibility(View.GONE);
                    // One ARGB int per pixel of the view; for example, a 1080x1200 view allocates
                    // 1,296,000 entries, all filled with the same grey.
                    int[] colors = new int[mSketchpad.getWidth() * mSketchpad.getHeight()];
                    for (int i = 0; i < colors.length; i++) {
                        colors[i] = Color.parseColor("#ececec");
                    }
                    Bitmap bitmap = Bitmap.createBitmap(colors, mSketchpad.getWidth(), mSketchpad.getHeight(), Bitmap.Config.ARGB_8888);
                    mSketchpad.setBkBitmap(bitmap);
                }
            },500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page name through Utils.CustomEvent each time the screen returns to the
        // foreground.
        Utils.CustomEvent(this, "FreehandSketchingPage");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addEvent(){
        mHuiTui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnUndoClick();
            }
        });

        // The pen button toggles the pen panel and always closes the picture panel. When the
        // eraser was the active tool, it re-highlights the dot option and restores stroke type 12
        // before marking the pen as selected.
        mPen.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(mLayoutPen.getVisibility()==View.VISIBLE){
                    mLayoutPen.setVisibility(View.GONE);
                }else{
                    mLayoutPen.setVisibility(View.VISIBLE);
                }
                mLayoutPicture.setVisibility(View.GONE);
                if(selectID!=R.id.iv_pen){
                    mPenDianImage.setImageResource(R.drawable.dian_select);
                    mPenDianText.setTextColor(Color.parseColor(finishColor));
                    mSketchpad.setStrokeType(12);
                }
                setToolbarSelect(R.id.iv_pen);
            }
        });

        // The picture button toggles its own panel. On close, the highlight goes back to selectID,
        // because picture never becomes the remembered tool.
        mPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutPen.setVisibility(View.GONE);
                if(mLayoutPicture.getVisibility()==View.VISIBLE){
                    mLayoutPicture.setVisibility(View.GONE);
                    setToolbarSelect(selectID);
                }else{
                    mLayoutPicture.setVisibility(View.VISIBLE);
                    setToolbarSelect(R.id.iv_picture);
                }


            }
        });
        // Sets stroke type 2 first; setToolbarSelect then clears every pen option highlight and
        // hides both panels.
        mXiangPi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnEraserClick();
                setToolbarSelect(R.id.iv_xiangpi);
            }
        });
        mPenDian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPenTypeSelect(R.id.layout_dian);
            }
        });
        mPenLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPenTypeSelect(R.id.layout_line);
            }
        });
        mPenRect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPenTypeSelect(R.id.layout_rect);
            }
        });
        mPenOval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPenTypeSelect(R.id.layout_oval);
            }
        });
        layoutPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnPhoto();
            }
        });
        layoutImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnImage();
            }
        });
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnSend();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        seekBar.setMax(100);
        mCircle.setWidth(defaultPenSize);
        mCircle.setColor(Color.parseColor(mColorList.get(0)));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                int pInt=seekBar.getProgress();
                // Integer division example: progress 47 gives 47/5 = 9, so penSize is 19 and the
                // eraser type (2) gets 38.
                int penSize =pInt/5+defaultPenSize;
                // These setters are static, so the widths are held by SketchpadView as a class
                // rather than by this instance. Type 12 gets the chosen size and type 2 gets
                // double.
                SketchpadView.setStrokeSize(penSize,12);
                SketchpadView.setStrokeSize(penSize*2,2);
                mCircle.setWidth(penSize);
                // Reapplying the same layout params requests a new layout, so the circle redraws
                // at its new width.
                mCircle.setLayoutParams(mCircle.getLayoutParams());
            }
        });
        mAdapter.setOnItemClickListener(new ColorViewAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The clicked position indexes mColorList directly. Colour, like width, is set
                // through a static call shared by every stroke type.
                String showColor=mColorList.get(postion);
                int colorValue=Color.parseColor(showColor);
                SketchpadView.setStrokeColor(colorValue);
                mCircle.setColor(colorValue);
            }
        });
        // Giving the pen panel a click listener makes it clickable, so taps on it are consumed and
        // do not fall through to layoutSketchpad, which would close the panel.
        mLayoutPen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Any touch on the canvas closes both panels. Returning false leaves the event for
        // SketchpadView to draw with.
        mSketchpad.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mLayoutPen.setVisibility(View.GONE);
                mLayoutPicture.setVisibility(View.GONE);
                setToolbarSelect(selectID);
                // Checks canUndo 100 ms after the finger lifts and re-enables undo and send if a
                // stroke now exists. This listener only enables them; OnUndoClick and
                // loadImageByFilePath are what dim them.
                if(motionEvent.getAction()==MotionEvent.ACTION_UP){
                    CountDownTimer timer=new CountDownTimer(100, 100) {
                        @Override
                        public void onTick(long p1) {
                        }
                        @Override
                        public void onFinish() {
                            if(mSketchpad.canUndo()){
                                mHuiTui.setAlpha(defaultTextAlpha);
                                mHuiTui.setClickable(true);
                                mSend.setAlpha(defaultTextAlpha);
                            }
                        }
                    };
                    timer.start();
                }
                return false;
            }
        });

        // Touches around the canvas also close the panels and restore the toolbar highlight
        // without consuming the event.
        layoutSketchpad.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mLayoutPen.setVisibility(View.GONE);
                mLayoutPicture.setVisibility(View.GONE);
                setToolbarSelect(selectID);
                return false;
            }
        });
        // Starting widths before the seek bar moves: 10 for type 12 and 20 for the eraser type 2.
        SketchpadView.setStrokeSize(defaultPenSize, 12);
        SketchpadView.setStrokeSize(defaultPenSize*2, 2);
    }
    /**
     * Resets all three toolbar icons, then highlights the one for p. Only pen and eraser update
     * selectID; any other id leaves every icon plain.
     */
    private void setToolbarSelect(int p){
        mPen.setImageResource(R.drawable.pen);
        mPicture.setImageResource(R.drawable.picture);
        mXiangPi.setImageResource(R.drawable.xiangpi);
        if(p==R.id.iv_pen){
            selectID=p;
            mPen.setImageResource(R.drawable.pen_select);
        }else if(p==R.id.iv_picture){
            mPicture.setImageResource(R.drawable.picture_select);
        }else if(p==R.id.iv_xiangpi){
            selectID=p;
            mXiangPi.setImageResource(R.drawable.xiangpi_select);
            // 0 matches none of the option ids, so all four pen options are shown unselected and
            // the stroke type is left at the eraser's value.
            setPenTypeSelect(0);
            mLayoutPen.setVisibility(View.GONE);
            mLayoutPicture.setVisibility(View.GONE);
        }
    }
    private void setPenTypeSelect(int p){

        mPenDianImage.setImageResource(R.drawable.dian);
        mPenLineImage.setImageResource(R.drawable.line);
        mPenRectImage.setImageResource(R.drawable.rect);
        mPenOvalImage.setImageResource(R.drawable.oval);

        mPenDianText.setTextColor(Color.parseColor(defaultColor));
        mPenLineText.setTextColor(Color.parseColor(defaultColor));
        mPenRectText.setTextColor(Color.parseColor(defaultColor));
        mPenOvalText.setTextColor(Color.parseColor(defaultColor));
        if(p==R.id.layout_dian){
            mPenDianImage.setImageResource(R.drawable.dian_select);
            mPenDianText.setTextColor(Color.parseColor(finishColor));
            mSketchpad.setStrokeType(12);
        }else if(p==R.id.layout_line){
            mPenLineImage.setImageResource(R.drawable.line_select);
            mPenLineText.setTextColor(Color.parseColor(finishColor));
            mSketchpad.setStrokeType(6);
        }else if(p==R.id.layout_rect){
            mPenRectImage.setImageResource(R.drawable.rect_select);
            mPenRectText.setTextColor(Color.parseColor(finishColor));
            mSketchpad.setStrokeType(9);
        }else if(p==R.id.layout_oval){
            mPenOvalImage.setImageResource(R.drawable.oval_select);
            mPenOvalText.setTextColor(Color.parseColor(finishColor));
            mSketchpad.setStrokeType(7);
        }
    }

    private void OnEraserClick() {
        mSketchpad.setStrokeType(2);
    }
    /**
     * Undoes one step. Once nothing is left, undo is dimmed and made unclickable and send is
     * dimmed. Send stays clickable, but OnSend does nothing while canUndo is false.
     */
    private void OnUndoClick() {
        mSketchpad.undo();
        if(!mSketchpad.canUndo()){
            mHuiTui.setAlpha(disableTextAlpha);
            mHuiTui.setClickable(false);
            mSend.setAlpha(disableTextAlpha);
        }
    }

    private void OnPhoto(){
        selectPhotoTool.takePhoto();

    }
    private void OnImage(){
        selectPhotoTool.fromAlbum();
    }

    /**
     * Sends only when at least one undoable stroke exists. The send button is made unclickable
     * first so repeated taps cannot post twice, and the catch makes it clickable again.
     */
    private void OnSend() {
        if(mSketchpad.canUndo()) {
            try {
                mSend.setClickable(false);
                // The current time in milliseconds makes each saved PNG name distinct within the
                // stroke folder.
                String saveFilePath=FileOper.getStrokeFilePath() + System.currentTimeMillis() + ".png";
                Bitmap b = mSketchpad.getDrawingBitmap();
                AppLog.d("1111","OnSend");
                if (b != null) {
                    BitmapUtil.saveBitmapToSDCard(b, saveFilePath);
                    MyEvent myEvent = new MyEvent();
                    myEvent.setType("shouhui");
                    myEvent.setPath(saveFilePath);
                    // Conversation type and target id are read from intent extras supplied by the
                    // caller and passed on unchanged with the event type "shouhui".
                    myEvent.setConversationType((Conversation.ConversationType) getIntent().getSerializableExtra("conversationType"));
                    myEvent.setTargetId(getIntent().getStringExtra("targetId"));
                    EventBus.getDefault().post(myEvent);
                    // The path is cleared before finishing, so a leftover photo path is not kept
                    // on this instance.
                    filePath = null;
                    finish();
                }
            }catch (Exception e){
                mSend.setClickable(true);
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes through the photo tool. loadImageByFilePath ignores a null or
        // empty path, so the current background is kept in that case.
        filePath = selectPhotoTool.onActivityResult(requestCode, resultCode, data);
        loadImageByFilePath(filePath);
    }

    /**
     * 按文件路径加载背景图片并清空笔迹
     */
    private void loadImageByFilePath(String filePath){
        // A new background also discards all strokes, closes both panels and restores the
        // remembered tool highlight. Undo and send are dimmed if nothing remains to undo.
        if(!TextUtils.isEmpty(filePath)) {
            Bitmap cameraBitmap = SelectPhotoTool.file2bitmap(filePath);
            mSketchpad.setBkBitmap(cameraBitmap);
            mSketchpad.clearAllStrokes();
            mLayoutPen.setVisibility(View.GONE);
            mLayoutPicture.setVisibility(View.GONE);
            setToolbarSelect(selectID);
            if (!mSketchpad.canUndo()) {
                mHuiTui.setAlpha(disableTextAlpha);
                mHuiTui.setClickable(false);
                mSend.setAlpha(disableTextAlpha);
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has already started finishing the activity.
        this.filePath=null;
    }

    /** 监听屏幕的旋转 */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the default handling is kept, so a rotation delivered here leaves the canvas and
        // background untouched.
        super.onConfigurationChanged(newConfig);

    }

}
