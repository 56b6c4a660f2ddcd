/*
 * Shows one class lesson's photo albums as a pull-to-refresh list and opens the photo list for the
 * album that is tapped. The school, class, lesson and display values come in as intent extras in
 * onCreate. requestAlbumList posts them through the base class, and the reply comes back in
 * onNetSuccess, which builds the rows and a new adapter on each successful reply. The list reloads
 * when pulled, on first display and on every onResume, and leaving with back always returns
 * RESULT_OK to the caller.
 */
package com.drasato.upoc.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.album.bean.AlbumBean;

import java.util.ArrayList;
import java.util.List;

public class AlbumListActivity extends BaseActivity {

    /**
     * Read once from the launching intent and passed on unchanged to the request and to
     * PhotoListActivity; each is null when its extra is absent.
     */
    private String schoolid;
    private String classCode;
    private String lessonNo;
    private String creatorName;
    private String source;
    private String className;
    private CommonTitleBar commonTitleBar;
    private PullToRefreshListView refreshListView;
    private ItemAlbumlistAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_listview_forclass);

        schoolid = getIntent().getStringExtra("schoolid");
        classCode = getIntent().getStringExtra("classCode");
        lessonNo = getIntent().getStringExtra("lessonNo");
        creatorName = getIntent().getStringExtra("creatorName");
        source = getIntent().getStringExtra("source");
        className = getIntent().getStringExtra("className");

        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        refreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);

        // Routing the title bar's left button through onBackPressed means it also sets RESULT_OK
        // before closing.
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
        commonTitleBar.setTitleText("相册");
        // entry of the student-side variant, which nothing else starts: the same class and lesson
        commonTitleBar.setRightButtonVisable().setRightButtonText("学生相册").setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, StudentAlbumListActivity.class).putExtras(getIntent()));
            }
        });
        // Only a pull down from the top of the list starts a refresh; reaching the bottom loads
        // nothing more.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestAlbumList();
            }
        });
        // Shows the refreshing indicator at once; it is hidden again only by onRefreshComplete in
        // onNetSuccess.
        refreshListView.setRefreshing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back to the front, for example after returning from
        // PhotoListActivity or the student album screen, so counts and newest photos stay current.
        requestAlbumList();
    }

    private void requestAlbumList() {
        WebParam webParam = new WebParam("http://api.example/Photo/Index/") ;
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("method", "GetNewsetPhotoList");
        // Concatenating with an empty string turns a missing extra into the text "null" instead of
        // a null value; classCode is passed as it is.
        webParam.put("schoolid", schoolid + "");
        webParam.put("classCode", classCode);
        webParam.put("lessonNo", lessonNo + "");
        // The sign is computed from the parameter map as it stands now, so every parameter must be
        // put before this line to be covered by it.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        // The id 102 is not checked in onNetSuccess, so any successful reply for this activity is
        // parsed as an album list.
        requestByPost(102, webParam, null);
    }


    @Override
    protected void onNetSuccess(int requestId, String response, Object transmitObject) {
        super.onNetSuccess(requestId, response, transmitObject);
        AppLog.d("wlong", "response:" + response);
        JSONObject parseObject = JSON.parseObject(response);
        final List<AlbumBean> albumBeens = new ArrayList<>();
        // Runs before the State check, so the indicator stops even when the server reports
        // failure; in that case the previous adapter and rows stay on screen.
        refreshListView.onRefreshComplete();
        if(parseObject.getIntValue("State") == 1) {
            JSONObject data = parseObject.getJSONObject("Data");
            // Rows are added in a fixed order: one "all" row (type 0), one class row (type 1),
            // then one row per teacher (type 2) and one per student (type 3). The type is later
            // sent as both photoType and createType.
            AlbumBean albumBean = new AlbumBean();
            albumBean.setCount(data.getIntValue("AllCount"));
            albumBean.setType(0);
            albumBean.setName("全部");
            albumBean.setTypeName("全部");
            albumBean.setCode("");
            // For the first two rows the title count equals the row's own count, while teacher and
            // student rows carry the group totals TeacherCount and StudentCount rather than their
            // own TotalCount.
            albumBean.setTitleCount(data.getIntValue("AllCount"));
            albumBean.setNewestUrl(data.getString("AllNewest"));
            albumBeens.add(albumBean);

            albumBean = new AlbumBean();
            albumBean.setType(1);
            albumBean.setName(className);
            albumBean.setCount(data.getIntValue("ClassCount"));
            albumBean.setNewestUrl(data.getString("ClassNewest"));
            albumBean.setTypeName("班级");
            albumBean.setCode("");
            albumBean.setTitleCount(data.getIntValue("ClassCount"));
            albumBeens.add(albumBean);

            // The teacher code is what identifies each album to PhotoListActivity; the "all" and
            // class rows send an empty code.
            JSONArray teacherListJsonArray = data.getJSONArray("TeacherList");
            for (int i = 0; i < teacherListJsonArray.size(); i++) {
                JSONObject teacherObject = teacherListJsonArray.getJSONObject(i);
                AlbumBean albumBean1 = new AlbumBean();
                albumBean1.setType(2);
                albumBean1.setCode(teacherObject.getString("TeacherCode"));
                albumBean1.setName(teacherObject.getString("TeacherName"));
                albumBean1.setNewestUrl(teacherObject.getString("TeacherNewest"));
                albumBean1.setCount(teacherObject.getIntValue("TotalCount"));
                albumBean1.setTypeName("老师");
                albumBean1.setTitleCount(data.getIntValue("TeacherCount"));
                albumBeens.add(albumBean1);
            }

            JSONArray studentListJsonArray = data.getJSONArray("StudentList");
            for (int i = 0; i < studentListJsonArray.size(); i++) {
                JSONObject studentObject = studentListJsonArray.getJSONObject(i);
                AlbumBean albumBean1 = new AlbumBean();
                albumBean1.setType(3);
                albumBean1.setCode(studentObject.getString("StudentCode"));
                albumBean1.setName(studentObject.getString("StudentName"));
                albumBean1.setNewestUrl(studentObject.getString("StudentNewest"));
                albumBean1.setCount(studentObject.getIntValue("TotalCount"));
                albumBean1.setTypeName("学生");
                albumBean1.setTitleCount(data.getIntValue("StudentCount"));
                albumBeens.add(albumBean1);
            }
            // A new adapter is built on every success, and the click listener below captures this
            // call's list, so taps always index into the rows last shown. Example: with 2 teachers
            // and 3 students there are 7 rows, and tapping the third visible row gives position 3,
            // index 2, the first teacher.
            ItemAlbumlistAdapter adapter = new ItemAlbumlistAdapter(context, albumBeens);
            refreshListView.setAdapter(adapter);
            refreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    // 列表带有下拉刷新的头部，位置需减一
                    AlbumBean albumBean = albumBeens.get(position - 1);
                    Intent intent = new Intent(context, PhotoListActivity.class);
                    intent.putExtra("schoolid", schoolid);//学校ID
                    intent.putExtra("classCode", classCode);//班级ID
                    intent.putExtra("lessonNo", lessonNo);//课堂ID
                    intent.putExtra("photoType", albumBean.getType() + "");  //相片类型
                    intent.putExtra("code", albumBean.getCode());
                    intent.putExtra("creatorName", creatorName);//创建者（上传者）的名字
                    intent.putExtra("createType", "" + albumBean.getType());
                    intent.putExtra("source", source);//哪个系统过来的
                    intent.putExtra("titleName", albumBean.getName());//相册名称
                    // Fixed marker that tells the photo list which screen opened it.
                    intent.putExtra("from","kebiao");
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The result intent carries no extras; the caller only learns that the screen was left.
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }
}
