/*
 * Shows a three-column grid of photo albums for one class and lesson, fetched from a server on
 * pull-down and again each time the screen resumes. onCreate copies the school, class, lesson,
 * creator, source and class name from the launching Intent into fields. requestAlbumList posts
 * some of them as signed parameters under request code 102, and onNetSuccess turns the reply into
 * an ordered list of AlbumBean entries: an all-photos entry, a class entry, then one per teacher
 * and one per student. The inner adapter binds each entry to a grid cell and, on tap, opens
 * PhotoListActivity with the stored fields plus the entry's type, code and name.
 */
package com.drasato.upoc.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.album.bean.AlbumBean;

import java.util.ArrayList;
import java.util.List;

public class StudentAlbumListActivity extends BaseActivity {

    private RecyclerView recycleView;
    private CommonTitleBar commonTitleBar;
    
    private PullToRefreshScrollView scroll_view;
    /**
     * Filled from the launching Intent in onCreate and null when an extra is missing; used both to
     * build the list request and as extras forwarded to PhotoListActivity.
     */
    private String schoolid;
    private String classCode;
    private String lessonNo;
    private String creatorName;
    private String source;
    private String className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_listview);
        schoolid = getIntent().getStringExtra("schoolid");
        classCode = getIntent().getStringExtra("classCode");
        lessonNo = getIntent().getStringExtra("lessonNo");
        creatorName = getIntent().getStringExtra("creatorName");
        source = getIntent().getStringExtra("source");
        className = getIntent().getStringExtra("className");
        
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        // Three cells per row, in the order onNetSuccess adds the entries.
        recycleView.setLayoutManager(new GridLayoutManager(this.context, 3));
        
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Notifies the instrumentation agent of the click, then goes through onBackPressed
                // so the result is set before the activity closes.
                VdsAgent.onClick(this, v);
                StudentAlbumListActivity.this.onBackPressed();
            }
        });
        commonTitleBar.setTitleText("相册");

        scroll_view = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        // Only pulling from the top is enabled; a pull-down calls requestAlbumList, and
        // onNetSuccess ends the indicator when the reply arrives.
        scroll_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scroll_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestAlbumList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });

        // Puts the view into its refreshing state as the screen opens; onRefreshComplete in
        // onNetSuccess clears it.
        scroll_view.setRefreshing();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on each return from another screen, such as PhotoListActivity,
        // so counts and newest thumbnails are fetched again.
        requestAlbumList();
    }

    /**
     * The sign is computed from the parameters already put, so it must be added last, because
     * anything added after it would not be covered. Concatenating with an empty string turns a
     * null school id or lesson number into the text "null".
     */
    private void requestAlbumList(){
        WebParam webParam = new WebParam("http://class.school.example/Photo/Index/");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("method", "GetNewsetPhotoList");
        webParam.put("schoolid", schoolid+"");
        webParam.put("classCode", classCode);
        webParam.put("lessonNo", lessonNo + "");
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        // onNetSuccess does not check this code, so it treats every successful reply as an album
        // list.
        requestByPost(102, webParam,null);
    }

    @Override
    protected void onNetSuccess(int reqCode, String response, Object serdata) {
        super.onNetSuccess(reqCode, response, serdata);
        AppLog.d("album","response:"+response);
        JSONObject jsonObject = JSON.parseObject(response);
        List<Object> albumBeans = new ArrayList<>();

        // Stops the refresh indicator before parsing, so it also stops when State is not 1, and in
        // that case the grid keeps its previous adapter.
        scroll_view.onRefreshComplete();
        // getIntValue yields 0 when "State" is missing, so such a reply leaves the list unchanged.
        int state = jsonObject.getIntValue("State");
        if(state == 1){
            JSONObject json = jsonObject.getJSONObject("Data");
            // Type 0 is the all-photos entry, with an empty code and a title count equal to its
            // own count. Types 0 to 3 are forwarded as photoType and createType, and type 2 also
            // selects the teacher badge in the adapter.
            AlbumBean albumBean = new AlbumBean();
            albumBean.setCount(json.getIntValue("AllCount"));
            albumBean.setType(0);
            albumBean.setName("所有照片");
            albumBean.setTypeName("全部");
            albumBean.setCode("");
            albumBean.setTitleCount(json.getIntValue("AllCount"));
            albumBean.setNewestUrl(json.getString("AllNewest"));
            albumBeans.add(albumBean);


            // Named from the className extra rather than from the reply.
            AlbumBean classAlbum = new AlbumBean();
            classAlbum.setType(1);
            classAlbum.setName(className);
            classAlbum.setCount(json.getIntValue("ClassCount"));
            classAlbum.setNewestUrl(json.getString("ClassNewest"));
            classAlbum.setTypeName("班级");
            classAlbum.setCode("");
            classAlbum.setTitleCount(json.getIntValue("ClassCount"));
            albumBeans.add(classAlbum);


            // Each teacher becomes a type 2 entry keyed by TeacherCode. Its count is its own
            // TotalCount, but its title count is the shared TeacherCount from Data. For example,
            // TeacherCount 5 with teachers counting 3 and 2 gives cells showing 3 and 2, both with
            // title count 5.
            JSONArray teacherArry = json.getJSONArray("TeacherList");
            for (int i = 0; i < teacherArry.size(); i++) {
                JSONObject t = teacherArry.getJSONObject(i);
                AlbumBean item = new AlbumBean();
                item.setType(2);
                item.setCode(t.getString("TeacherCode"));
                item.setName(t.getString("TeacherName"));
                item.setNewestUrl(t.getString("TeacherNewest"));
                item.setCount(t.getIntValue("TotalCount"));
                item.setTypeName("老师");
                item.setTitleCount(json.getIntValue("TeacherCount"));
                albumBeans.add(item);
            }

            // Students follow as type 3 entries in the same way, with the shared StudentCount. Two
            // teachers and four students give eight cells: all photos, class, two teachers, then
            // four students.
            JSONArray stuArry = json.getJSONArray("StudentList");

            for (int i = 0; i < stuArry.size(); i++) {
                JSONObject s = stuArry.getJSONObject(i);
                AlbumBean item = new AlbumBean();
                item.setType(3);
                item.setCode(s.getString("StudentCode"));
                item.setName(s.getString("StudentName"));
                item.setNewestUrl(s.getString("StudentNewest"));
                item.setCount(s.getIntValue("TotalCount"));
                item.setTypeName("学生");
                item.setTitleCount(json.getIntValue("StudentCount"));
                albumBeans.add(item);
            }
            // A new adapter replaces the old one on every successful reply, so the whole grid is
            // rebound rather than updated in place.
            ItemAlbumlistAdapter mAdapter = new ItemAlbumlistAdapter(context,R.layout.item_albumlist,albumBeans);
            recycleView.setAdapter(mAdapter);
        }

    }

    @Override
    public void onBackPressed() {
        // Carries no extras, so the caller learns only that the screen closed with RESULT_OK.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * It is an inner class so the click handler can read the activity's Intent-derived fields.
     * Items are held as Object and cast back in convert, so the list must contain only AlbumBean
     * instances.
     */
    public class ItemAlbumlistAdapter extends BaseQuickAdapter<Object, BaseViewHolder>{
        private Context context;

        public ItemAlbumlistAdapter(Context context,@LayoutRes int layoutResId, @Nullable List<Object> data) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            final AlbumBean bean = (AlbumBean) item;

            helper.setText(R.id.tv_name, bean.getName());

            helper.setText(R.id.tv_count, bean.getCount()+"");
            // The else branch hides the badge again because a recycled cell may have shown it for
            // a teacher entry.
            if(bean.getType() == 2){
                View typeView = helper.getView(R.id.iv_type);
                typeView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(typeView, View.VISIBLE);
                helper.setImageResource(R.id.iv_type,R.drawable.icon_teacher);
            } else {
                View typeView = helper.getView(R.id.iv_type);
                typeView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(typeView, View.GONE);
            }

            // Appends a size parameter to the newest-photo URL for the thumbnail; album_defual is
            // passed as the fallback drawable.
            ImageLoaderUtil.Load(bean.getNewestUrl()+"&size=128", (ImageView) helper.getView(R.id.icon),
                    R.drawable.album_defual);
            helper.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent;
                    // photoType and createType both carry the entry's type as text; code is empty
                    // for the all-photos and class entries, so it names a person only for teacher
                    // and student entries.
                    intent = new Intent(context, PhotoListActivity.class);
                    intent.putExtra("schoolid",schoolid);
                    intent.putExtra("classCode",classCode);
                    intent.putExtra("lessonNo",lessonNo);
                    intent.putExtra("photoType",bean.getType()+"");
                    intent.putExtra("code",bean.getCode());
                    intent.putExtra("creatorName",creatorName);
                    intent.putExtra("createType",bean.getType()+"");
                    intent.putExtra("source",source);
                    intent.putExtra("titleName",bean.getName());
                    intent.putExtra("from","kebiao");
                    context.startActivity(intent);
                }
            });
        }

    }
}
