/*
 * Shows the signed-in user's collection list and lets them search it or open an entry's course
 * detail. On start it loads the full list from the server, and later responses refresh the same
 * adapter rather than building a new one. Pressing Enter in the search field with text in it
 * replaces the list with search results, and clearing the field reloads the full list.
 * mCollectionEntityList is the shared state: each response replaces it, and the item click handler
 * reads from it to find the tapped entry.
 */
package com.syvitra.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.syvitra.R;
import com.syvitra.adapter.CollectionAdapter;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.model.Collection;
import com.syvitra.network.HttpAPI;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_collection)
public class CollectionActivity extends BaseActivity {
    @ViewById
    RelativeLayout rlCollectionTitle;
    @ViewById
    ListView lvCollection;
    @ViewById
    EditText etCollectionSearch;

    /**
     * Replaced by each server response, so it always holds the rows of the latest request, which
     * the item click handler then indexes.
     */
    private List<Collection.CollectionListEntity> mCollectionEntityList =new ArrayList<>();

    /**
     * Null until the first successful response; both request callbacks use that null check to
     * decide between building the list and refreshing it.
     */
    private CollectionAdapter mCollectionAdapter;


    @Click(R.id.titlebar_back)
    void back(){
        finish();
    }

    @AfterViews
    void initView(){
        // Focus goes to the title bar instead of the search field when the screen opens.
        rlCollectionTitle.setFocusable(true);
        rlCollectionTitle.setFocusableInTouchMode(true);
        rlCollectionTitle.requestFocus();
        // The initial request is sent before the listeners are attached, so attaching the text
        // watcher does not trigger a second load.
        getCollection();
        etCollectionSearch.setOnKeyListener(new KeyListener());
        etCollectionSearch.addTextChangedListener(new SearchTextWatcher());
    }

    /**
     * get collection
     */
    private void getCollection(){
        String url = HttpAPI.GET_COLLECTION_LIST;
        String token = PreferencesUtil.getString(this,"token");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token",token);
        // The request always uses sequence number 0 and a page size of 100, and this code never
        // asks for a further page.
        params.addBodyParameter("lastCollectionSeqNum","0");
        params.addBodyParameter("pageSize","100");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Collection mCollection = JSON.parseObject(result,Collection.class);
                mCollectionEntityList = mCollection.getCollectionList();
                // Only the first successful response, from either load or search, builds the
                // adapter, adds the header and sets the click listener, so the header is added
                // once.
                if (mCollectionAdapter == null) {
                    mCollectionAdapter = new CollectionAdapter(CollectionActivity.this, mCollectionEntityList);
                    View mHeaderView = LayoutInflater.from(CollectionActivity.this).inflate(R.layout.header_common_listview, null, false);
                    // The header is added as non-selectable, which shifts every data row down by
                    // one position in the ListView.
                    lvCollection.addHeaderView(mHeaderView, null, false);
                    lvCollection.setAdapter(mCollectionAdapter);
                    lvCollection.setOnItemClickListener(new ItemClickListener());
                } else {
                    // Later responses hand the new list to the existing adapter instead of adding
                    // another header.
                    mCollectionAdapter.onDataChanged(mCollectionEntityList);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * search collection
     */
    private void searchCollection(){
        String url = HttpAPI.SEARCH_COLLECTION_LIST;
        String token = PreferencesUtil.getString(this,"token");
        // The query is read when the request is sent, not when the response arrives.
        String query = etCollectionSearch.getText().toString();
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token",token);
        params.addBodyParameter("query",query);
        params.addBodyParameter("lastCollectionSeqNum","0");
        // Search asks for 10 results, while the full load asks for 100.
        params.addBodyParameter("pageSize","10");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Collection mCollection = JSON.parseObject(result,Collection.class);
                mCollectionEntityList = mCollection.getCollectionList();
                if (mCollectionAdapter == null) {
                    mCollectionAdapter = new CollectionAdapter(CollectionActivity.this, mCollectionEntityList);
                    View mHeaderView = LayoutInflater.from(CollectionActivity.this).inflate(R.layout.header_common_listview, null, false);
                    lvCollection.addHeaderView(mHeaderView, null, false);
                    lvCollection.setAdapter(mCollectionAdapter);
                    lvCollection.setOnItemClickListener(new ItemClickListener());
                } else {
                    mCollectionAdapter.onDataChanged(mCollectionEntityList);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /*搜素监听器*/
    class KeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN is checked, so one Enter press, which sends a down and an up event,
            // starts a single search.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String searchContent = etCollectionSearch.getText().toString();
                // An empty query is ignored here; an emptied field is handled by the text watcher,
                // which reloads the full list.
                if (!TextUtils.isEmpty(searchContent)) {
                    searchCollection();
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still does its own
            // Enter handling.
            return false;
        }

    }

    /*搜索文本改变监听器*/
    class SearchTextWatcher implements TextWatcher{

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Typing text never sends a request by itself; only reaching an empty field does, and
            // searching needs Enter.
            if (TextUtils.isEmpty(s)){
                //输入框为空时，加载全部收藏数据
                getCollection();
            }
        }
    }

    /**
     * item click listener
     */
    class ItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(CollectionActivity.this,CourseDetailActivity_.class);
            // Positions count the header, so tapping the first data row gives position 1, which
            // reads index 0 of the list.
            intent.putExtra("classId",mCollectionEntityList.get(position-1).getClassid());
            intent.putExtra("image",mCollectionEntityList.get(position-1).getPic());
            // Entries whose class id starts with "sub" also get the extra type "subclass" before
            // the detail screen opens.
            if ("sub".equals(mCollectionEntityList.get(position-1).getClassid().substring(0, 3))) {
                intent.putExtra("type","subclass");
            }
            startActivity(intent);
        }
    }

}
