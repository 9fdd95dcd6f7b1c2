/*
 * Shows one programme's items in four sections (drug, examination, revisit, other) and lets the
 * user add, edit and delete them before saving. initView reads the programme from the intent
 * extras and starts four fetches. Each fetch callback replaces one per-type list and calls
 * initList, which rebuilds the flat row list the adapter draws. Results from ProItemActivity are
 * queued in the add lists, and deletions of items that have a server id are queued in the remove
 * lists. Saving posts SaveAsProHistory, then sends one request per queued change, and
 * requestFinish closes the screen once every request has answered.
 */
package com.tortenix.family.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.PatientForDocBean;
import com.tortenix.common.bean.ProBean;
import com.tortenix.common.bean.ProDrugBean;
import com.tortenix.common.bean.ProExamineBean;
import com.tortenix.common.bean.ProOtherBean;
import com.tortenix.common.bean.ProRevisitBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.family.R;
import com.tortenix.family.app.adapter.ProgremInfoAdapter;
import com.tortenix.family.app.base.BaseActivity;
import com.tortenix.family.app.bean.ProgramBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProgramInfoActivity extends BaseActivity {
    /**
     * Request code for ProItemActivity; onActivityResult ignores any other code and any result
     * that is not RESULT_OK.
     */
    private static final int REQUEST_PROITEM = 1;
    private ListView lv_program;
    /**
     * Flattened rows backing the adapter: a section header for each type, followed by that type's
     * items. initList clears and refills it in place, so the adapter keeps the same list object.
     */
    private List<ProgramBean> list = new ArrayList<ProgramBean>();
    private ProgremInfoAdapter mAdapter;
    /**
     * Items currently shown, one list per type. A fetch callback replaces the whole list object,
     * and initList reads the four lists in the fixed order drug, examine, revisit, other.
     */
    private List<ProDrugBean> list_drug = new ArrayList<ProDrugBean>();
    private List<ProExamineBean> list_examine = new ArrayList<ProExamineBean>();
    private List<ProRevisitBean> list_revisit = new ArrayList<ProRevisitBean>();
    private List<ProOtherBean> list_other = new ArrayList<ProOtherBean>();
    private String patientId;
    private ProBean pro;
    private String proId;
    /**
     * Beans added or edited in this session; saving sends one save request per entry. An edited
     * bean replaces its earlier entry here, so it is not queued twice.
     */
    private List<ProDrugBean> list_add_drug = new ArrayList<ProDrugBean>();
    private List<ProExamineBean> list_add_examine = new ArrayList<ProExamineBean>();
    private List<ProRevisitBean> list_add_revisit = new ArrayList<ProRevisitBean>();
    private List<ProOtherBean> list_add_other = new ArrayList<ProOtherBean>();
    /**
     * Beans with a non-null id that were deleted in this session; saving sends one delete request
     * per entry.
     */
    private List<ProDrugBean> list_remove_drug = new ArrayList<ProDrugBean>();
    private List<ProExamineBean> list_remove_examine  = new ArrayList<ProExamineBean>();
    private List<ProRevisitBean> list_remove_revisit = new ArrayList<ProRevisitBean>();
    private List<ProOtherBean> list_remove_other = new ArrayList<ProOtherBean>();
    private String proName = "";
    private boolean canEdit = false;
    /**
     * Last bean returned by ProItemActivity for each type; each is only read inside
     * onActivityResult.
     */
    private ProDrugBean drugBean;
    private ProExamineBean examineBean;
    private ProRevisitBean revisitBean;
    private ProOtherBean otherBean;
    /**
     * The edit/save menu is installed only when fromHistory and canEdit are both true.
     */
    private boolean fromHistory = false;
    /**
     * curType and position record which list the pending ProItemActivity result belongs to.
     * position is the index within that type's list, or -1 to append a new item.
     */
    private int curType = 1;
    /**
     * Toggled by the menu: while false, a tap switches the adapter into editing instead of saving.
     */
    private boolean isEditing = false;
    /**
     * Count of save and delete callbacks received since the last successful SaveAsProHistory;
     * requestFinish compares it with the queue sizes.
     */
    private int requestTime = 0;
    private int position = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.aty_program_info;
    }

    @Override
    public void initView() {
        // getExtras() must return non-null, so the launching intent has to carry extras; missing
        // keys yield null or false.
        patientId = getIntent().getExtras().getString("patientId");
        canEdit = getIntent().getExtras().getBoolean("canEdit");
        fromHistory = getIntent().getExtras().getBoolean("fromHistory");
        pro = (ProBean) getIntent().getExtras().getSerializable("pro");
        lv_program = (ListView) findViewById(R.id.lv_program);
        mAdapter = new ProgremInfoAdapter(ProgramInfoActivity.this, R.layout.row_program_info, list);
        lv_program.setAdapter(mAdapter);
        // Draws the four section headers straight away. When pro is null, the lists stay empty and
        // no fetch is made.
        initList();
        if (pro != null){
            proId = pro.getId();
            proName  = pro.getProName();
            // The four fetches run independently. Each callback rebuilds the whole row list, so
            // they may complete in any order.
            getProDrug();
            getProExamine();
            getProRevisit();
            getProOther();
        }
        if (fromHistory){
            if (canEdit){
                toolbar.inflateMenu(R.menu.addtion);
                toolbar.getMenu().getItem(0).setTitle("编辑");
                toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The first tap turns on editing in the adapter and renames the item. The
                        // second tap starts the save, which closes the screen once every request
                        // has answered.
                        boolean handle = true;
                        int menuId = item.getItemId();
                        if (menuId == R.id.item_addtion){
                            if (!isEditing ){
                                isEditing = true;
                                mAdapter.setIsEdting(true);
                                item.setTitle("保存");
                            }else{
                                isEditing = false;
                                PatientForDocBean pb = new PatientForDocBean();
                                proName = DateUtil.getDateJustDate()+"-"+pb.getNickname()+"的方案";
                                saveAsProHistory();
                            }
                        }else{
                            handle = false;
                        }
                        return handle;
                    }
                });
            }
        }else{
            if (patientId != null){

            }
        }
        mAdapter.setOnProgramInfoButtonClickListener(new ProgremInfoAdapter.OnProgramInfoButtonClickListener() {
            @Override
            public void onDeleteButtonClick(int position) {
                // position is an index into the flattened rows, headers included, not into a
                // per-type list.
                ProgramBean probean = list.get(position);
                int type = probean.getType();
                // 本次新增还没有id的项只从待保存列表中去掉，不向服务器删除
                switch (type) {
                    case 1:
                        list_drug.remove(probean.getObj());
                        list_add_drug.remove(probean.getObj());
                        // The cast relies on the row's type matching its bean class, which
                        // initList ensures by setting both together.
                        if (((ProDrugBean) probean.getObj()).getId() != null) {
                            list_remove_drug.add((ProDrugBean)probean.getObj());
                        }
                        break;
                    case 2:
                        list_examine.remove(probean.getObj());
                        list_add_examine.remove(probean.getObj());
                        if (((ProExamineBean) probean.getObj()).getId() != null) {
                            list_remove_examine.add((ProExamineBean)probean.getObj());
                        }
                        break;
                    case 3:
                        list_revisit.remove(probean.getObj());
                        list_add_revisit.remove(probean.getObj());
                        if (((ProRevisitBean) probean.getObj()).getId() != null) {
                            list_remove_revisit.add((ProRevisitBean) probean.getObj());
                        }
                        break;
                    case 5:
                        list_other.remove(probean.getObj());
                        list_add_other.remove(probean.getObj());
                        if (((ProOtherBean) probean.getObj()).getId() != null) {
                            list_remove_other.add((ProOtherBean) probean.getObj());
                        }
                        break;
                }
                // Rebuilding renumbers every item's per-type index, so a later tap on a row edits
                // the right slot.
                initList();
            }

            @Override
            public void onAddButtonClick(int position) {
                // The type is read from the tapped row and decides which list the returned bean
                // joins.
                int type = list.get(position).getType();
                curType = type;
                ProgramInfoActivity.this.position = -1; // 新增一项，不是修改列表中的项
                Bundle bd = new Bundle();
                bd.putInt("type",type);
                IntentUtil.gotoActivityForResult(ProgramInfoActivity.this, ProItemActivity.class,bd, REQUEST_PROITEM);
            }
        });

        lv_program.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are ignored. For items, the per-type index is stored, not the row
                // position: with rows [drug header, drug A, drug B, exam header, exam X], tapping
                // row 4 stores curType 2 and position 0.
                ProgramBean pb = list.get(position);
                if (!pb.isSection()){
                    int type = pb.getType();
                    curType = type;
                    ProgramInfoActivity.this.position = pb.getIndex();
                    Bundle bd = new Bundle();
                    bd.putInt("type",type);
                    // The cast to Serializable means the bean class must implement it, or the tap
                    // throws.
                    bd.putSerializable("bean", (Serializable) pb.getObj());
                    IntentUtil.gotoActivityForResult(ProgramInfoActivity.this, ProItemActivity.class,bd, REQUEST_PROITEM);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getActionBarTitle() {
        return R.string.program;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Relies on curType and position having been set just before ProItemActivity was launched.
        if (requestCode == REQUEST_PROITEM && resultCode == RESULT_OK){
            switch (curType) {
                case 1:
                    drugBean = (ProDrugBean) data.getExtras().getSerializable("bean");
                    if (position < 0) {
                        list_drug.add(drugBean);

                    }else{
                        // The old bean is removed from the shown list and, if it was queued, from
                        // the add queue. Editing a drug added earlier in this session therefore
                        // leaves exactly one queue entry for it: the new bean.
                        list_add_drug.remove(list_drug.remove(position));
                        list_drug.add(position, drugBean);
                    }
                    // New and edited beans are both queued. On saving, a bean without an id is
                    // sent with id "0"; otherwise its own id is sent.
                    list_add_drug.add(drugBean);
                    break;
                case 2:
                    examineBean = (ProExamineBean) data.getExtras().getSerializable("bean");
                    if (position < 0) {
                        list_examine.add(examineBean);
                    }else{
                        list_add_examine.remove(list_examine.remove(position));
                        list_examine.add(position,examineBean);
                    }
                    list_add_examine.add(examineBean);
                    break;
                case 3:
                    revisitBean = (ProRevisitBean) data.getExtras().getSerializable("bean");
                    if (position < 0) {
                        list_revisit.add(revisitBean);
                    }else{
                        list_add_revisit.remove(list_revisit.remove(position));
                        list_revisit.add(position,revisitBean);
                    }
                    list_add_revisit.add(revisitBean);
                    break;
                case 5:
                    otherBean = (ProOtherBean)data.getExtras().getSerializable("bean");
                    if (position < 0) {
                        list_other.add(otherBean);
                    }else{
                        list_add_other.remove(list_other.remove(position));
                        list_other.add(position,otherBean);
                    }
                    list_add_other.add(otherBean);
                    break;
            }
            initList();
        }
    }

    private void saveAsProHistory(){
        // The wait dialog stays up until a failure path hides it or the screen finishes.
        showWaitDialog();
        ZrqRequest request = new ZrqRequest("SaveAsProHistory");
        request.put("ID", pro.getId());
        // Sends the programme's current name with the suffix (原) appended.
        request.put("proName", pro.getProName()+"(原)");
        request.put("drid", pro.getDrid());
        request.put("PatientID", pro.getPatientID());
        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // On network failure, the dialog is hidden and all add and remove queues are kept
                // as they were.
                Toast.makeText(ProgramInfoActivity.this, "编辑方案失败", Toast.LENGTH_SHORT).show();
                hideWaitDialog();
            }
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Any result code other than 1 counts as failure, and no save or delete is sent.
                if (JsonUtil.parseJsonObject(t).getResultCode() != 1) {
                    Toast.makeText(ProgramInfoActivity.this, "编辑方案失败", Toast.LENGTH_SHORT).show();
                    hideWaitDialog();
                    return;
                }
                // The counter is reset before any save or delete is fired, so this round's
                // callbacks count from zero.
                ProgramInfoActivity.this.requestTime = 0;
                addPros();
                removePros();
                // nothing changed: no request will call requestFinish()
                if (list_add_drug.isEmpty() && list_add_examine.isEmpty() && list_add_revisit.isEmpty()
                        && list_add_other.isEmpty() && list_remove_drug.isEmpty() && list_remove_examine.isEmpty()
                        && list_remove_revisit.isEmpty() && list_remove_other.isEmpty()) {
                    hideWaitDialog();
                    finish();
                }
            }
        });
    }

    /**
     * Fires one save request per queued bean without waiting. Responses may arrive in any order;
     * requestFinish only counts them.
     */
    private void addPros(){
        for (int i = 0; i < list_add_drug.size(); i++) {
            saveProDrug(list_add_drug.get(i));
        }
        for (int i = 0; i < list_add_examine.size(); i++) {
            saveProExamine(list_add_examine.get(i));
        }
        for (int i = 0; i < list_add_revisit.size(); i++) {
            saveProRevisit(list_add_revisit.get(i));
        }
        for (int i = 0; i < list_add_other.size(); i++) {
            saveProOther(list_add_other.get(i));
        }
    }

    private void removePros(){
        for (int i = 0; i < list_remove_drug.size(); i++) {
            // The type codes passed here are the same ones initList uses: 1 drug, 2 examine, 3
            // revisit, 5 other.
            deleteProItem(1,list_remove_drug.get(i).getId());
        }
        for (int i = 0; i < list_remove_examine.size(); i++) {
            deleteProItem(2,list_remove_examine.get(i).getId());
        }
        for (int i = 0; i < list_remove_revisit.size(); i++) {
            deleteProItem(3,list_remove_revisit.get(i).getId());
        }
        for (int i = 0; i < list_remove_other.size(); i++) {
            deleteProItem(5,list_remove_other.get(i).getId());
        }
    }

    /**
     * Only result code 1 changes the list; other codes and network failures keep the current one.
     * A missing List field parses to null and is replaced by an empty list, so initList never sees
     * null.
     */
    private void getProDrug(){
        ZrqRequest request = new ZrqRequest("GetProDrug");
        request.put("proID", proId);
        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                WLog.log("api", "getProDrug:"+t);
                ResultBean result = JsonUtil.parseJsonObject(t);
                if (result.getResultCode() == 1){
                    Gson gson = new Gson();
                    list_drug = gson.fromJson(result.getData().get("List") , new TypeToken<List<ProDrugBean>>(){}.getType());
                    if (list_drug == null) {
                        list_drug = new ArrayList<ProDrugBean>();
                    }
                    initList();
                }
            }
        });
    }

    /**
     * Same pattern as getProDrug, for examination items.
     */
    private void getProExamine(){
        ZrqRequest request = new ZrqRequest("GetProExamine");
        request.put("proID", proId);
        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                WLog.log("api", "getProExamine:"+t);
                ResultBean result = JsonUtil.parseJsonObject(t);
                if (result.getResultCode() == 1){
                    Gson gson = new Gson();
                    list_examine = gson.fromJson(result.getData().get("List") , new TypeToken<List<ProExamineBean>>(){}.getType());
                    if (list_examine == null) {
                        list_examine = new ArrayList<ProExamineBean>();
                    }
                    initList();
                }
            }
        });
    }

    /**
     * Same pattern as getProDrug, for revisit items.
     */
    private void getProRevisit(){
        ZrqRequest request = new ZrqRequest("GetProRevisit");
        request.put("proID", proId);
        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                WLog.log("api", "getProRevisit:"+t);
                ResultBean result = JsonUtil.parseJsonObject(t);
                if (result.getResultCode() == 1){
                    Gson gson = new Gson();
                    list_revisit = gson.fromJson(result.getData().get("List") , new TypeToken<List<ProRevisitBean>>(){}.getType());
                    if (list_revisit == null) {
                        list_revisit = new ArrayList<ProRevisitBean>();
                    }
                    initList();
                }
            }
        });
    }

    /**
     * Same pattern as getProDrug, for other items.
     */
    private void getProOther() {
        ZrqRequest request = new ZrqRequest("GetProOther");
        request.put("proID", proId);
        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                WLog.log("api", "getProother:" + t);
                ResultBean result = JsonUtil.parseJsonObject(t);
                if (result.getResultCode() == 1) {
                    Gson gson = new Gson();
                    list_other = gson.fromJson(result.getData().get("List"), new TypeToken<List<ProOtherBean>>() {
                    }.getType());
                    if (list_other == null) {
                        list_other = new ArrayList<ProOtherBean>();
                    }
                    initList();
                }
            }
        });
    }

    /**
     * Rebuilds every row from scratch, so changes to the per-type lists appear only after this
     * runs. Each item row carries its type, its index in its own list and the bean itself.
     */
    private void initList(){
        list.clear();
        ProgramBean b = new ProgramBean();
        b.setSection(true);
        b.setName("药物");
        b.setType(1);
        list.add(b);
        for (int i = 0; i < list_drug.size(); i++) {
            ProDrugBean b1 = list_drug.get(i);
            ProgramBean pb = new ProgramBean();
            pb.setSection(false);
            // Concatenating with "" turns a null drug name into the text "null" rather than
            // throwing.
            pb.setName(""+b1.getDrugName());
            pb.setType(1);
            pb.setIndex(i);
            pb.setObj(b1);
            list.add(pb);
        }

        b = new ProgramBean();
        b.setSection(true);
        b.setName("检查");
        b.setType(2);
        list.add(b);
        for (int i = 0; i < list_examine.size(); i++) {
            ProExamineBean b1 = list_examine.get(i);
            ProgramBean pb = new ProgramBean();
            pb.setSection(false);
            StringBuilder builder = new StringBuilder();
            // The examination type code selects the row label; codes outside 1 to 5 leave the
            // label empty.
            int checktype = StringUtils.toInt(b1.getExamineType());
            switch (checktype) {
                case 1:
                    builder.append("血压");
                    break;
                case 2:
                    builder.append("血糖");
                    break;
                case 3:
                    builder.append("心电");
                    break;
                case 4:
                    builder.append("空腹血糖");
                    break;
                case 5:
                    builder.append("餐后两小时血糖");
                    break;
            }
            pb.setName(builder.toString());
            pb.setType(2);
            pb.setIndex(i);
            pb.setObj(b1);
            list.add(pb);
        }

        b = new ProgramBean();
        b.setSection(true);
        b.setName("复诊复查");
        b.setType(3);
        list.add(b);
        for (int i = 0; i < list_revisit.size(); i++) {
            ProRevisitBean b1 = list_revisit.get(i);
            ProgramBean pb = new ProgramBean();
            pb.setSection(false);
            pb.setName("" + b1.getRemark());
            pb.setType(3);
            pb.setIndex(i);
            pb.setObj(b1);
            list.add(pb);
        }

        b = new ProgramBean();
        b.setSection(true);
        b.setName("其他");
        b.setType(5);
        list.add(b);
        for (int i = 0; i < list_other.size(); i++) {
            ProOtherBean b1 = list_other.get(i);
            ProgramBean pb = new ProgramBean();
            pb.setSection(false);
            StringBuilder builder = new StringBuilder();
            // A time containing T is parsed as yyyy-MM-dd'T'HH:mm:ss and reduced to its date part;
            // any other value is shown unchanged. The row reads time, a dash, then the remark.
            if (b1.getDtime().contains("T")){
                builder.append("" + DateUtil.parseDate(b1.getDtime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
            }else{
                builder.append("" + b1.getDtime());
            }
            builder.append("-");
            builder.append(b1.getRemark());
            pb.setName(builder.toString());
            pb.setType(5);
            pb.setIndex(i);
            pb.setObj(b1);
            list.add(pb);
        }

        mAdapter.notifyDataSetChanged();
    }

    private void saveProDrug(ProDrugBean bean){
        ZrqRequest request = new ZrqRequest("SaveProDrug");
        // A null id is sent as "0", which the note on saveProRevisit describes as a new record.
        request.put("id",  bean.getId()==null? "0":bean.getId());
        request.put("drugName", bean.getDrugName());
        request.put("times", bean.getTimes());
        request.put("dose", bean.getDose());
        request.put("Period",  bean.getPeriod());
        request.put("proID", proId);
        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                WLog.log("api", "saveProDrug failure:" + strMsg);
                // Failure and success both call requestFinish, so the count still reaches the
                // total when some requests fail; the response body is only logged.
                requestFinish();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                WLog.log("api", "saveProDrug:" + t);
                requestFinish();

            }
        });
    }

    /**
     * type: 1药物 2检查 3复诊复查 5其他
     */
    private void deleteProItem(int type,String id){
        // Each call sends exactly one request and reports to requestFinish once, whatever the
        // outcome.
        ZrqRequest request;
        switch (type){
            case 1:
                request = new ZrqRequest("DeleteProDrug");
                break;
            case 2:
                request = new ZrqRequest("DeleteProExamine");
                break;
            case 3:
                request = new ZrqRequest("DeleteProRevisit");
                break;
            case 5:
                request = new ZrqRequest("DeleteProOther");
                break;
            // Unknown type codes fall back to the drug delete request.
            default:
                request = new ZrqRequest("DeleteProDrug");
                break;
        }
        request.put("ID", id);
        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                requestFinish();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                requestFinish();
            }
        });
    }

    private void saveProExamine(ProExamineBean bean) {
        ZrqRequest request = new ZrqRequest("SaveProExamine");
        request.put("id",  bean.getId()==null? "0":bean.getId());
        request.put("examineType", bean.getExamineType());
        request.put("frequency", bean.getFrequency());
        request.put("proID", proId);
        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                WLog.log("api", "saveProExamine failure:" + strMsg);
                requestFinish();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                WLog.log("api", "saveProExamine:" + t);
                requestFinish();
            }
        });
    }

    /*
    保存复诊方案
    * id                string           复诊方案的ID,"0"为新增记录
    * proID	         string		  方案id
    * visitTime         string             复诊时间
    * remark            string            复诊说明
     */
    private void saveProRevisit(ProRevisitBean bean) {
        ZrqRequest request = new ZrqRequest("SaveProRevisit");
        request.put("id",  bean.getId()==null? "0":bean.getId());
        request.put("proID", proId);
        request.put("visitTime", bean.getVisitTime());
        request.put("remark", bean.getRemark());
        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                WLog.log("api", "saveProRevisit failure:" + strMsg);
                requestFinish();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                WLog.log("api", "saveProRevisit:" + t);
                requestFinish();
            }
        });
    }

    /**
     * 保存其他内容
     * id                string           其他内容的ID,"0"为新增记录
     * proID	         string		  方案id
     * dtime              string         其他时间
     * remark           string            其他内容
     */
    private void saveProOther(ProOtherBean bean) {
        ZrqRequest request = new ZrqRequest("SaveProOther");
        request.put("id",  bean.getId()==null? "0":bean.getId());
        request.put("proID", proId);
        request.put("remark", bean.getRemark());
        request.put("dtime", bean.getDtime());
        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                WLog.log("api", "saveProOther failure:" + strMsg);
                requestFinish();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                WLog.log("api", "saveProOther:" + t);
                requestFinish();
            }
        });
    }

    /**
     * The expected total is recomputed on every callback from the current queue sizes, so the
     * queues must not change while requests are in flight. Example: two queued drugs and one
     * removed examination give times 3, and the third callback hides the dialog and finishes.
     */
    private void requestFinish(){
        requestTime ++;
        int times = list_add_drug.size()+list_add_examine.size()+
                list_add_revisit.size()+
                list_add_other.size()+list_remove_drug.size()
                +list_remove_examine.size()
                +list_remove_revisit.size()
                +list_remove_other.size();
        if (requestTime == times){
            hideWaitDialog();
            finish();
        }
    }
}
