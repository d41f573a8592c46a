/*
 * Fills the knowledge list after the view is bound with five placeholder rows under a shared
 * header layout.
 */
package com.syvitra.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.syvitra.R;
import com.syvitra.adapter.KnowledgeAdapter;
import com.syvitra.common.BaseFragment;
import com.syvitra.model.KnowledgeItem;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 知识界面: KnowledgeAdapter draws its rows from its own layout; no server call serves them.
 */
@EFragment(R.layout.fragment_knowledge)
public class KnowledgeFragment extends BaseFragment {

    @ViewById
    ListView lvKnowledge;

    @AfterViews
    void initView() {
        List<KnowledgeItem> itemList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            itemList.add(new KnowledgeItem());
        }
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_common_listview, null, false);
        // The header is added before setAdapter, which older Android versions require;
        // isSelectable false keeps it from reacting to clicks while it still takes position 0.
        lvKnowledge.addHeaderView(header, null, false);
        lvKnowledge.setAdapter(new KnowledgeAdapter(getContext(), itemList));
    }
}
