/*
 * Loads the grade list, and single pages of a class's student list, from the server and forwards
 * the results to a GradeStudentView. Each load creates the Retrofit service and passes the stream
 * through ResponseTransformer.handleResult and then the inherited schedulers transformer. It then
 * subscribes with one success handler and one error handler, and adds the subscription to the
 * inherited disposables container. The success handlers treat code "0" as success and pass the
 * data on. Any other code goes to showError with the server's code and message, while thrown
 * errors go to showException.
 */
package com.xc.parent.publicity.evaluation;

import io.reactivex.disposables.Disposable;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;
import com.xc.parent.publicity.bean.GradeBean;
import com.xc.parent.publicity.bean.StudentBean;
import com.xc.parent.publicity.view.GradeStudentView;

import java.util.List;

public class GradePresenter extends RxPresenter {

    private GradeStudentView view;

    public GradePresenter(GradeStudentView view) {
        this.view = view;
    }

    public void loadGrades() {
        Disposable disposable = RetrofitClient.getInstance().create(GradeStudentApi.class).
                getGradeList()
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleGradeResponse(response),
                        throwable -> handleGradeError(throwable));
        // Keeping the subscription in the inherited container lets it be disposed together with
        // the presenter's other requests.
        disposables.add(disposable);
    }

    private void handleGradeResponse(Response<List<GradeBean>> response) throws Exception {
        // Comparing from the constant side means a null code takes the error branch instead of
        // throwing.
        if ("0".equals(response.getCode())) {
            view.showGrades(response.getData());
        } else {
            view.showError(response.getCode(), response.getMsg());
        }
    }

    private void handleGradeError(Throwable throwable) throws Exception {
        view.showException(throwable);
    }

    /**
     * Loads one page (curPage) of the student list of class classesId.
     */
    public void loadStudents(String curPage, String classesId) {
        // curPage and classesId are passed on unchanged as query strings, so showStudents receives
        // only the requested page.
        Disposable disposable = RetrofitClient.getInstance().create(GradeStudentApi.class).
                getStudentList(curPage, classesId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleStudentResponse(response),
                        throwable -> handleStudentError(throwable));
        disposables.add(disposable);
    }

    private void handleStudentResponse(Response<List<StudentBean>> response) throws Exception {
        // The same "0" rule as for grades applies; a null code also goes to showError.
        if ("0".equals(response.getCode())) {
            view.showStudents(response.getData());
        } else {
            view.showError(response.getCode(), response.getMsg());
        }
    }

    private void handleStudentError(Throwable throwable) throws Exception {
        view.showException(throwable);
    }
}
