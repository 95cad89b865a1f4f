/*
 * Verification progress. It holds a list of individual checks, each with a name and a done flag,
 * plus a separate flag for whether face recognition is complete.
 */
package com.belriria.hjqz.bean.domain;

import com.belriria.hjqz.bean.BaseBean;

import java.util.List;

/**
 * 认证进度
 */
public class AuditInfo extends BaseBean {

    private List<AllAuditBean> allAudit;// 各项认证
    private boolean faceVerify;// 人脸识别是否完成

    public List<AllAuditBean> getAllAudit() {
        return allAudit;
    }

    public void setAllAudit(List<AllAuditBean> allAudit) {
        this.allAudit = allAudit;
    }

    public boolean isFaceVerify() {
        return faceVerify;
    }

    public void setFaceVerify(boolean faceVerify) {
        this.faceVerify = faceVerify;
    }

    /**
     * Declared static, so its instances exist without an enclosing AuditInfo.
     */
    public static class AllAuditBean extends BaseBean {

        private String introduction;// 认证名称
        private boolean isValidate;// 是否已认证

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        /**
         * The doubled "Is" comes from the field being named isValidate. Bean introspection
         * therefore derives the property name "isValidate" from this getter.
         */
        public boolean isIsValidate() {
            return isValidate;
        }

        public void setIsValidate(boolean isValidate) {
            this.isValidate = isValidate;
        }
    }
}
