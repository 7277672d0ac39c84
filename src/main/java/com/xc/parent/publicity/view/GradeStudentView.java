/*
 * Results a grade presenter hands back: the grade list and each page of students, with failures
 * going through ErrorCallback.
 */
package com.xc.parent.publicity.view;

import com.xc.parent.base.ErrorCallback;
import com.xc.parent.publicity.bean.GradeBean;
import com.xc.parent.publicity.bean.StudentBean;

import java.util.List;

public interface GradeStudentView extends ErrorCallback {
    public void showGrades(List<GradeBean> data);
    public void showStudents(List<StudentBean> data);
}
