package com.common.core.domain.iterator.inft;

/**
 * <p>Interface <code>ILocalDataSource</code> : a interface for the data source in local .
 */
public interface ILocalDataSource<OperateData> {
    /** Getting the data from local by the structure of operate data specified.
     *
     * @param operateData the structure of the operate
     */
    void getLocalData(OperateData operateData);

    /** Deleting the data from local by the strucyure of operate data specified.
     *
     * @param operateData the structure of the operate
     */
    void deleteData(OperateData operateData);

    /** Updating the data from local by the strucyure of operate data specified.
     *
     * @param operateData the structure of the operate
     */
    void updateData(OperateData operateData);

    /**Saving the data from local by the strucyure of operate data specified.
     *
     * @param operateData the structure of the operate
     */
    void saveData(OperateData operateData);
}
