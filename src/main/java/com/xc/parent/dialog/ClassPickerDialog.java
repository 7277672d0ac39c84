/*
 * A bottom dialog for choosing a grade and then one of its classes. Builder collects the grades,
 * the preselected indices and a listener, and build hands off to DialogBuilder.create. bindView
 * fills the grade list and, when the preselected grade exists, the class list. Tapping a grade
 * swaps the class list. Tapping a class closes the dialog, which onDialogCreated stored, and
 * reports the grade and class indices.
 */
package com.xc.parent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.xc.parent.R;
import com.xc.parent.base.DialogBuilder;
import com.xc.parent.publicity.bean.ClassesBean;
import com.xc.parent.publicity.bean.GradeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择班级：左边年级列表，右边所选年级的班级；点选班级后回调并关闭
 */
public class ClassPickerDialog {

    public interface OnSelectListener {
        void onSelect(int gradeIndex, int classIndex);
    }

    public static class Builder extends DialogBuilder {
        /**
         * Starts empty, so without setGradeList the dialog shows no grades and preselects nothing,
         * because the bounds check in bindView fails.
         */
        private List<GradeBean> gradeList = new ArrayList<>();
        /**
         * showClasses also updates this field, so when a class is tapped it names the grade whose
         * classes are on screen.
         */
        private int gradeIndex;
        /**
         * Used only for the first display. Later grade taps pass -1, so a newly shown grade has no
         * class checked.
         */
        private int classIndex;
        private OnSelectListener listener;
        /**
         * Set in onDialogCreated and dismissed by the class click handler.
         */
        private Dialog dialog;
        private ListView gradeView;
        private ListView classView;

        public Builder(Context context) {
            super(context);
        }

        /**
         * 打开时选中的年级和班级
         */
        public Builder setSelected(int gradeIndex, int classIndex) {
            this.gradeIndex = gradeIndex;
            this.classIndex = classIndex;
            return this;
        }

        public Builder setGradeList(List<GradeBean> gradeList) {
            this.gradeList = gradeList;
            return this;
        }

        public Builder setOnSelectListener(OnSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog build() {
            return create();
        }

        @Override
        protected void bindView(View v) {
            gradeView = v.findViewById(R.id.lv_grade);
            classView = v.findViewById(R.id.lv_class);
            List<String> gradeNames = new ArrayList<>();
            for (GradeBean grade : gradeList) {
                gradeNames.add(grade.getName());
            }
            gradeView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            classView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            gradeView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, gradeNames));
            // 点年级只换右边的班级列表
            gradeView.setOnItemClickListener((parent, view, position, id) -> showClasses(position, -1));
            // The dialog closes before the listener runs. The reported grade is gradeIndex as last
            // set by showClasses, and position is the class's index within that grade.
            classView.setOnItemClickListener((parent, view, position, id) -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelect(gradeIndex, position);
                }
            });
            // Keeps an out-of-range preselected grade away from gradeList.get. Example: with 3
            // grades and gradeIndex 5, no grade is checked and the class list stays empty.
            if (gradeIndex >= 0 && gradeIndex < gradeList.size()) {
                showClasses(gradeIndex, classIndex);
            }
        }

        /**
         * Builds a new class adapter from the chosen grade every time and clears old checks. This
         * stops a class index from the previous grade from staying checked.
         */
        private void showClasses(int grade, int selectedClass) {
            gradeIndex = grade;
            gradeView.setItemChecked(grade, true);
            List<String> classNames = new ArrayList<>();
            for (ClassesBean classes : gradeList.get(grade).getClassesList()) {
                classNames.add(classes.getTitle());
            }
            classView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, classNames));
            classView.clearChoices();
            if (selectedClass >= 0) {
                classView.setItemChecked(selectedClass, true);
            }
        }

        @Override
        protected void onDialogCreated(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_class_picker;
        }

        /**
         * Together with the overrides below, this places the dialog at the bottom of the screen
         * over a half-dimmed background, and a tap outside cancels it.
         */
        @Override
        protected int getGravity() {
            return Gravity.BOTTOM;
        }

        @Override
        protected float getDimAmount() {
            return 0.5f;
        }

        @Override
        protected boolean isCancelableOnTouchOutside() {
            return true;
        }
    }
}
