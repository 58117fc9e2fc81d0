/*
 * Declares the view callbacks for a contributor screen: a single contributor, a list of
 * contributor rows, and surpass info paired with a rank name.
 */
package com.valvivio.video.mvp.contract;

import com.valvivio.video.base.mvp.StatefulView;
import com.valvivio.video.bean.SurpassInfoEntity;
import com.valvivio.video.mvp.bean.ContributorBean;
import com.valvivio.video.mvp.bean.ContributorListBean;

import java.util.List;

public interface ContributorContract {
    public interface ContributorView extends StatefulView {
        void showContributor(ContributorBean contributorBean);

        void showContributorList(List<ContributorListBean> list);

        void showSurpassInfo(SurpassInfoEntity surpass, String rankName);
    }
}
