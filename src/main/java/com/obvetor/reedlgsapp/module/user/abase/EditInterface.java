package com.obvetor.reedlgsapp.module.user.abase;

/**
 * 编辑接口
 * @param <T>
 */
public interface EditInterface <T>{

    /**
     * 编辑状态改变
     * @param isEdit
     */
    public void changeState(boolean  isEdit);

    /**
     * 选中或取消选中item
     * @param item
     */
    public void checkItem(T item);

    /**
     * 列表选择或取消全选
     */
    public void checkAllOrNull(boolean state);

    /***
     * 全选或取消
     */
    public void checkAllOrNull();

    /**
     * 是否是全部
     */
    public boolean isCheckAll();

    /**
     * 删除item
     */
    public void deleteItem(T item);

    /**
     * 删除选中的item
     */
    public void deleteSelectItem();

}
