/*
 * A RecyclerView adapter that lists companies with alphabetical section headers, a logo, VIP and
 * new badges, tags, a stand reference and a collect toggle. Sections are keyed on the first
 * character of each company's sort letters for the device language. onBindViewHolder combines
 * getSectionForPosition and getPositionForSection so that only the first row of a section shows
 * its header. A collect click updates the bean and the icon, posts a "CollectCompany" EventBus
 * event and sends the change to the server. The login state is read once, in the constructor.
 */
package com.obvetor.reedlgsapp.module.exhibition.company;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.obvetor.base.widget.listadapter.FAnimBaseAdapter;
import com.obvetor.base.widget.listadapter.FBaseAdapter;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.module.exhibition.customerservice.ChooseCustomerServiceActivity;
import com.obvetor.reslib.common.bean.CompanyDto;
import com.obvetor.reslib.common.bean.EventBusCollectCompany;
import com.obvetor.reslib.common.bean.RequestJson;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.bean.reedconnect.CompanyBean;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.manager.BehaviorManager;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.StringUtil;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.tag.TagContainerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class CompanyRecAdapter extends FAnimBaseAdapter<CompanyRecAdapter.ViewHolder> implements SectionIndexer {
    private List<CompanyBean> list = null;
    private Context mContext;
    private LayoutInflater inflater;
    private UserBean loginBean;
    private String picBaseUrl;
    private String EVENTEDITIONID;
    private String EVENTCODE;

    public CompanyRecAdapter(Context mContext, List<CompanyBean> list, String picBaseUrl, String EventEditionId, String EventCode) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.list = list;
        this.picBaseUrl = picBaseUrl;
        this.EVENTEDITIONID = EventEditionId;
        this.EVENTCODE = EventCode;
        loginBean = ReedlgsApplication.getUserInfoBean(mContext);
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // The section is the first character of the sort letters as an int; for example, "Beta"
        // gives 66. Only the "zh" and "en" languages have sort letters here. Any other language,
        // or null sort letters, gives -1, meaning no section.
        CompanyBean bean = list.get(position);
        String languageCu = mContext.getResources().getConfiguration().locale.getLanguage();
        String firstLetters = null;
        if (languageCu.equals("zh")) {
            firstLetters = bean.getSortLetterscn();
        } else if (languageCu.equals("en")) {
            firstLetters = bean.getSortLettersen();
        }
        if (firstLetters == null) {
            return -1;
        }
        char firstLetter = firstLetters.charAt(0);
        return firstLetter;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // This is a linear scan that returns the first index whose upper-cased first character
        // equals section, or -1 if none does. It runs on every bind, so the cost grows with the
        // list size.
        for (int i = 0; i < getCount(); i++) {
            String languageCu = mContext.getResources().getConfiguration().locale.getLanguage();
            String firstLetters = null;
            if (languageCu.equals("zh")) {
                firstLetters = list.get(i).getSortLetterscn();
            } else if (languageCu.equals("en")) {
                firstLetters = list.get(i).getSortLettersen();
            }
            if (firstLetters != null && firstLetters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = inflater.inflate(R.layout.item_company, null, false);
        ViewHolder holder = new ViewHolder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CompanyBean companyBean = list.get(position);
        int section = getSectionForPosition(position);
        // A header is shown only when this row is the first one in its section. For example, rows
        // whose sort letters start "A", "A" and "B" get headers on rows 0 and 2, and row 1 hides
        // its header. That matters because holders are recycled.
        if (position == getPositionForSection(section) && section != -1) {
            holder.catalog.setVisibility(View.VISIBLE);
            // A section value of 64 is labelled "VIP". Any other section shows its own character,
            // so 66 shows "B".
            int tempTag = Character.valueOf((char) 64);
            if (section == tempTag) {
                holder.catalog.setText("VIP");
            } else {
                holder.catalog.setText(String.valueOf((char) section));
            }
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        String nameText = companyBean.getName();
        // The localized name has its newlines removed and backspace characters turned into spaces,
        // then it is trimmed before display.
        String showLanguageText = LanguageHelper.showLanguageText(mContext, nameText);
        showLanguageText = showLanguageText.replaceAll("\n", "");
        showLanguageText = showLanguageText.replaceAll("\b", " ");
        String logo = companyBean.getLogo();
        int isVip = companyBean.getIsVip();
        int isNew = companyBean.getIsNew();
        int isCollect = companyBean.getIsCollect();
        String standRefTxt = companyBean.getStandRef();
        holder.title.setText(showLanguageText.trim());
        //判断是否需要拼接
        if (!logo.contains("http")) {
            logo = StringUtil.mergePicUrl(picBaseUrl, logo);
        }
        GlideImageDisplayer.getInstance().display(mContext, holder.logo, logo, R.drawable.img_default_exibition);
        holder.checkIsVip(isVip);
        holder.checkIsNew(isNew);
        holder.checkIsCollected(isCollect);

        // standRef is cleared when there is no stand reference, so a recycled row does not keep
        // the previous company's stand text.
        if (standRefTxt != null && !standRefTxt.equals("")) {
            // Brackets and double quotes are stripped, so a stand reference like ["A12","B3"] is
            // shown as A12,B3 after the stand label.
            String standRef = standRefTxt.replace("[", "");
            standRef = standRef.replace("]", "");
            standRef = standRef.replace("\"", "");
            standRef = standRef.replace("\"", "");
            holder.standRef.setText(mContext.getResources().getString(R.string.stand) + standRef);
        } else {
            // The stand text is cleared so a recycled row does not keep the previous company's
            // stand.
            holder.standRef.setText("");
        }
        List<String> tags = companyBean.getTagList();
        // A null tag list becomes an empty one so setTags always receives a list.
        if (tags == null) tags = new ArrayList<>();

        holder.tag_layout.setOnTagsListener(new TagContainerLayout.OnTagsListener() {
            @Override
            public String onCustomText(String text, int position) {
                String s = LanguageHelper.showLanguageText(mContext, text);
                return s;
            }
        });
        holder.tag_layout.setTags(tags);
        // A new listener is made on each bind and starts from the collect state read at bind time.
        // From then on it keeps its own copy of the state and toggles that copy.
        holder.isCollect.setOnClickListener(new CollectClickListener(isCollect, holder.isCollect, companyBean));
        holder.contactExhibitor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChooseCustomerServiceActivity.class);
                // The chooser screen receives only the company's profile id.
                intent.putExtra("companyProfileId", companyBean.getCompanyProfileId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied; positions and sections are mapped only through the two
        // methods above.
        return null;
    }

    /**
     * The holder caches the row's views so a bind does not look them up again.
     */
    public static class ViewHolder extends FBaseAdapter.FViewHolder {
        private TagContainerLayout tag_layout;
        private TextView title;
        private ImageView logo;
        private TextView catalog;
        private ImageView isNews;
        private ImageView isVip;
        private ImageView isCollect;
        private TextView standRef;
        private ImageView contactExhibitor;

        public ViewHolder(View inflate) {
            super(inflate);
            tag_layout = inflate.findViewById(R.id.tag_layout);
            title = inflate.findViewById(R.id.title);
            logo = inflate.findViewById(R.id.log);
            catalog = inflate.findViewById(R.id.catalog);
            standRef = inflate.findViewById(R.id.stand_ref);
            isNews = inflate.findViewById(R.id.is_news);
            isVip = inflate.findViewById(R.id.is_vip);
            isCollect = inflate.findViewById(R.id.is_collect);
            contactExhibitor = inflate.findViewById(R.id.contact_exhibitor);

        }

        // 查看是否是VIP
        protected void checkIsVip(int isvip) {
            if (isvip > 0) {
                isVip.setVisibility(View.VISIBLE);
            } else {
                isVip.setVisibility(View.GONE);
            }
        }


        // 查看是否是最新
        protected void checkIsNew(int isnew) {
            if (isnew > 0) {
                isNews.setVisibility(View.VISIBLE);
            } else {
                isNews.setVisibility(View.GONE);
            }
        }


        /**
         * Only the value 1 counts as collected; any other value shows the icon as not selected.
         */
        protected void checkIsCollected(int isCollect) {
            if (isCollect == 1) {
                this.isCollect.setSelected(true);
            } else {
                this.isCollect.setSelected(false);
            }
        }
    }

    /**
     * Each row's listener holds its own IsCollect copy, together with the icon and the bean it
     * updates.
     */
    public class CollectClickListener implements View.OnClickListener {
        private int IsCollect = 0;
        private ImageView mCollectImg;
        private CompanyBean companyBean;

        public CollectClickListener(int IsCollect, ImageView mCollectImg, CompanyBean companyBean) {
            this.IsCollect = IsCollect;
            this.mCollectImg = mCollectImg;
            this.companyBean = companyBean;
        }

        @Override
        public void onClick(View v) {
            // A user who is not logged in gets a toast, and nothing else changes: no toggle, no
            // event and no request.
            if (loginBean == null || loginBean.getUserId() == null) {
                Toast.makeText(mContext, "请去登录！登录完后方可使用收藏功能", Toast.LENGTH_LONG).show();
                return;
            }
            // The state flips locally before the request is sent. A behavior report is sent only
            // when collecting, never when uncollecting.
            if (IsCollect == 1) {
                IsCollect = 0;
                mCollectImg.setSelected(false);
                companyBean.setIsCollect(IsCollect);
            } else {
                IsCollect = 1;
                mCollectImg.setSelected(true);
                companyBean.setIsCollect(IsCollect);
                BehaviorManager.getInstance().behaviorReport(mContext, 1016, companyBean.getCompanyProfileId(),
                        EVENTEDITIONID, EVENTCODE, companyBean.getCompanyProfileId());
            }
            List<CompanyDto> companyDtos = new ArrayList<>();
            CompanyDto companyDto = new CompanyDto();
            companyDto.setIsCollect(IsCollect);
            //即时更新收藏数据
            EventBusCollectCompany CollectCompany = new EventBusCollectCompany(IsCollect, companyBean.getCompanyProfileId());

            // The event is posted before the request, so subscribers such as the screenshot page's
            // "CollectCompany" handler update at once, whatever the server later answers.
            EventBus.getDefault().post(CollectCompany, "CollectCompany");
            if (EVENTCODE != null) {
                companyDto.setEventCode(EVENTCODE);
            }
            companyDto.setCompanyProfileId(companyBean.getCompanyProfileId());
            // The combined id is the user id followed by the company id with no separator. For
            // example, "u1" and "c9" give "u1c9".
            companyDto.setUserCompanyProfileId(loginBean.getUserId() + companyBean.getCompanyProfileId());
            companyDto.setUserId(loginBean.getUserId());
            companyDto.setEventEditionId(EVENTEDITIONID);
            companyDto.setName(companyBean.getName());
            companyDto.setLogo(companyBean.getLogo());
            companyDto.setIsNew(companyBean.getIsNew());
            companyDto.setIsVip(companyBean.getIsVip());
            companyDto.setStandRef(companyBean.getStandRef());
            // Unlike the bind, this always joins picBaseUrl to the logo, and the result replaces
            // the logo set a few lines above.
            String logo = StringUtil.mergePicUrl(picBaseUrl, companyBean.getLogo());//图片全路径
            companyDto.setLogo(logo);
            companyDtos.add(companyDto);
            requestCollect(companyDtos);
        }
    }

    /**
     * The list is sent as "objJson" together with the user id and session id. A network error is
     * ignored. A server failure only shows its description, and the local collect state, icon and
     * posted event are not rolled back.
     */
    private void requestCollect(final List<CompanyDto> companyDtos) {
        Map<String, String> params = new HashMap<>();
        String reqJson = RequestJson.CollectJson(companyDtos, null, null, null, null, null);
        params.put("objJson", reqJson);
        params.put("userId", loginBean.getUserId());
        params.put("sessionId", loginBean.getSessionId());
        HttpAPI2
                .post(HttpAPI.HOST_URL_APP, "api/collectTargetIds.do")
                .params(params)
                .builder()
                .asyn(new InvalidUserCallBack<BaseResp3>() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(BaseResp3 response) {
                        if (!HttpAPI2.isSuccess(response)) {
                            Toast.makeText(mContext, response.getResultDesc(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


}
