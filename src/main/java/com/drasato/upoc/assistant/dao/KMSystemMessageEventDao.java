/*
 * Stores and reads KMSystemMessageBean event records through an ORMLite DAO obtained from the
 * shared DatabaseHelper, with newest-first listing by generatedId and an upsert that writes debug
 * logs. Errors are caught and printed, and reads return null when a query fails.
 */
package com.drasato.upoc.assistant.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.bean.KMSystemMessageBean;
import com.drasato.upoc.assistant.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class KMSystemMessageEventDao {
    private Dao<KMSystemMessageBean, Integer> dao; //第一个参数表示需要操作的实体类,第二个参数表示ID类型

    public KMSystemMessageEventDao(Context context) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            dao = databaseHelper.getDao(KMSystemMessageBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public List<KMSystemMessageBean> getAll() {
        try {
            // Descending generatedId with a limit of 50 returns the 50 most recent rows by that
            // key, or fewer if the table holds less.
            return dao.queryBuilder().orderBy("generatedId", false).limit(50).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public KMSystemMessageBean getFirstKMEvent() {
        try {
            // Returns the row with the highest generatedId, or null for an empty table.
            return dao.queryBuilder().orderBy("generatedId", false).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addOrUpdate(KMSystemMessageBean kmSystemMessageBean) {
        AppLog.d("long","保存事件消息strart");
        try {
            // The logged value is the status object createOrUpdate returns, which tells whether a
            // row was created or updated and how many rows changed.
            AppLog.d("long","保存事件消息："+dao.createOrUpdate(kmSystemMessageBean));
        } catch (SQLException e) {
            e.printStackTrace();
            // The exception is logged under the same tag as the start and result messages, so one
            // tag filter shows the whole save attempt.
            AppLog.d("long","保存事件消息："+e);
        }
    }


}
