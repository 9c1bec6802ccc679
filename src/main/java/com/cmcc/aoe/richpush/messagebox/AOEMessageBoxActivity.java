/*
 * Lists the stored rich push messages for the current app id and opens the detail screen for one
 * of them. The list is filled once in onCreate from AOEMsgSQLManager, and only when external
 * storage is mounted with at least 1 MB free; otherwise the empty view is shown. When started with
 * a non-empty "MsgId" extra, it also opens that message's detail at once, using "PushPropertyData"
 * as its URL. Both paths pass the message to AOEMessagDetailActivity as a Serializable under
 * "RichPushData".
 */
package com.cmcc.aoe.richpush.messagebox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cmcc.aoe.richpush.AOERichMessageData;
import com.cmcc.aoe.service.ServiceUtils;
import com.cmcc.aoe.service.database.richpush.AOEMsgSQLManager;
import com.cmcc.aoe.utils.AOEResourcesUtil;

import java.util.ArrayList;

public class AOEMessageBoxActivity extends Activity
{
    private Button mBtnBack;
    private ListView mListView;
    private RelativeLayout mEmptyView;
    private AOEMsgBoxAdapter mListAdapter;
    private AOEMsgSQLManager mMsgSqlManager;

    /**
     * Shared by reference with the adapter; initListData fills it in place so the adapter sees the
     * rows after notifyDataSetChanged.
     */
    ArrayList<AOERichMessageData> mListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AOEResourcesUtil.getLayoutId(this, "aoemessagebox"));

        String appid = ServiceUtils.getAppid(this);
        mMsgSqlManager = new AOEMsgSQLManager(this);

        mListView = (ListView) findViewById(AOEResourcesUtil.getId(this,"lstAOEMsgBox"));
        mEmptyView = (RelativeLayout) findViewById(AOEResourcesUtil.getId(this,"rlAOEMsgboxEmpty"));
        mListData = new ArrayList<AOERichMessageData>();

        // The adapter is attached while the list is still empty; initListData then adds rows and
        // notifies it.
        mListAdapter = new AOEMsgBoxAdapter(this,mListData);
        mListView.setAdapter(mListAdapter);
        initListData(appid);

        mListView.setOnItemClickListener(mOnItemClickListener);

        mBtnBack = (Button) findViewById(AOEResourcesUtil.getId(this,"btnAOEMsgBoxLeft"));
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AOEMessageBoxActivity.this.finish();
            }
        });

        Intent intent = AOEMessageBoxActivity.this.getIntent();
        if(intent != null) {
            String MsgId = intent.getStringExtra("MsgId");
            String PushPropertyData = intent.getStringExtra("PushPropertyData");
            // A message id alone is enough to open detail; a null PushPropertyData just means
            // there is no URL to fall back on.
            if(MsgId != null && MsgId.length() > 0) {
                AOERichMessageData data = new AOERichMessageData();
                data.mMsgId = MsgId;
                data.mMsgUrl = PushPropertyData;
                Bundle bundle = new Bundle();
                bundle.putSerializable("RichPushData", data);
                // Detail opens on top of the list, so back from it returns to this screen.
                startActivity(AOEMessagDetailActivity.class, bundle);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListData(String appId) {
        // Without usable external storage the database is not queried at all.
        if(checkSDCardState()) {
            ArrayList<AOERichMessageData> data = mMsgSqlManager.queryMessage(appId);
            if(data != null && data.size() > 0) {
                mListData.addAll(data);
                mEmptyView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
        } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
        }

        mListAdapter.notifyDataSetChanged();
    }

    private boolean checkSDCardState() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            String sdCardDir = Environment.getExternalStorageDirectory().getPath();
            StatFs sf = new StatFs(sdCardDir);
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getAvailableBlocks();
            // Free space in whole megabytes, rounded down. For example, 200 free blocks of 4096
            // bytes give 819200 bytes, which is 0 MB and counts as no card.
            long availSize = blockCount * blockSize / 1024 / 1024;
            if (availSize < 1) {
                sdCardExist = false;
            } else {
                sdCardExist = true;
            }
        }
        return sdCardExist;
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter returns the position as the id, so id indexes mListData directly; the
            // bounds check skips positions outside the list.
            if (id >= 0 && id < mListData.size()) {
                AOERichMessageData data = mListData.get((int)id);
                Bundle bundle = new Bundle();
                bundle.putSerializable("RichPushData", data);
                startActivity(AOEMessagDetailActivity.class, bundle);
            }
        }
    };
}
