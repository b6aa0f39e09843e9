package com.common.core.common.inputline;

/**
 * Description: 验证接口
 */
public interface Validatable {

    /**
     * 开始校验
     *
     * @return true 校验通过, false 校验未通过
     */
    boolean validate();
}
