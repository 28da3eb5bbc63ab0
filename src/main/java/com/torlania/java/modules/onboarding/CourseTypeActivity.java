/*
 * Turns the onboarding choice of a course path into an enrollment. initViews reads a
 * TopCourseModel from the JSON extra "model_top_course". onClick maps the tapped card to that
 * model's language id, name, path number and language list. It then opens the course if it is
 * already being learned; otherwise it tracks enrollment, starts the download service and shows the
 * description dialog, offering a retry of both after a no-internet message. Each language of the
 * chosen path, then id 1, is passed to addLanguage. Without a parsed model, a click marks
 * onboarding complete and moves to the main screen.
 */
package com.torlania.java.modules.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import c.programming.R;

import com.torlania.java.PhApplication;
import com.torlania.java.models.language.ModelLanguage;
import com.torlania.java.models.language.ModelReference;
import com.torlania.java.modules.course.CourseLearnActivity;
import com.torlania.java.modules.home.MainActivity;
import com.torlania.java.modules.language.LanguageDataDownloadService;
import com.torlania.java.base.BaseActivity;
import com.torlania.java.common.utils.NetworkUtils;
import com.torlania.java.common.utils.ListUtils;
import com.torlania.java.common.utils.PreferenceUtils;
import com.torlania.java.databinding.ActivityCourseTypeBinding;
import com.torlania.java.base.BaseDialog;
import com.torlania.java.feature.analytics.Analytics;
import com.torlania.java.feature.download.LanguageDownloader;
import com.torlania.java.feature.intro.CourseLanguage;
import com.torlania.java.feature.intro.TopCourseModel;
import com.torlania.java.feature.language.CourseDescriptionDialog;
import com.torlania.java.feature.language.LanguageViewModel;
import com.torlania.java.repository.local.LanguageRepository;
import com.torlania.java.repository.local.LanguageTransaction;

import com.google.gson.Gson;

import io.realm.Realm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CourseTypeActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Set in initViews; onClick compares the clicked view against its card views, so initViews
     * must run before any click.
     */
    public ActivityCourseTypeBinding binding;
    /**
     * Stays null when the extra is absent or holds null (Gson returns null for a null string);
     * onClick treats null as the signal to skip to the main screen.
     */
    public TopCourseModel topCourseModel;

    @Override
    public void onContentReady() {

    }

    @Override
    public void initViews() {
        binding = DataBindingUtil.setContentView(
                this,
                R.layout.activity_course_type
        );

        binding.setClickListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("model_top_course")) {
                Gson jsonHelper = new Gson();
                topCourseModel = jsonHelper.fromJson(extras.getString("model_top_course"), TopCourseModel.class);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (topCourseModel != null) {
            // Fallbacks used when the clicked view is none of the three cards: id 6, "Python",
            // path 1 and an empty list, so no path languages are added below.
            int id = 6;
            String name = "Python";
            int pathType = 1;
            List<CourseLanguage> learningModel = new ArrayList<>();
            if (v == binding.cardInTrend) {
                id = topCourseModel.getInTrend().getLanguageId();
                name = topCourseModel.getInTrend().getName();
                pathType = 1;
                learningModel = topCourseModel.getInTrend().getLanguages();
            } else if (v == binding.cardAppDev) {
                id = topCourseModel.getAppDev().getLanguageId();
                name = topCourseModel.getAppDev().getName();
                pathType = 2;
                learningModel = topCourseModel.getAppDev().getLanguages();
            } else if (v == binding.cardWebTech) {
                id = topCourseModel.getWebTech().getLanguageId();
                name = topCourseModel.getWebTech().getName();
                pathType = 3;
                learningModel = topCourseModel.getWebTech().getLanguages();
            }

            // A ViewModelProvider scoped to this activity hands back the same LanguageViewModel on
            // every click.
            LanguageViewModel viewModel =
                    new ViewModelProvider(this).get(LanguageViewModel.class);
            // If the repository has no language for this id, nothing is opened or enrolled, but
            // the path languages below are still added.
            ModelLanguage model = viewModel.languageRepository.getLanguage(id);
            if (model != null) {
                // Set before the branch, so it applies to the learning, online and offline cases
                // alike.
                PhApplication.instance.backgroundGradient = model.getBackgroundGradient();

                // A language already being learned opens directly with the source tag
                // "IntroCourse"; no enrollment events fire in that case.
                if (model.isLearning())
                    startActivity(CourseLearnActivity.newIntent(
                            this,
                            model.getLanguageId(),
                            model.getName(),
                            "IntroCourse")
                    );
                else if (NetworkUtils.isConnected(CourseTypeActivity.this)) {
                    // Enrollment runs before the dialog is shown, and the retry path keeps the
                    // same order.
                    enrollCourse(id, name, pathType);
                    showDescriptionDialog(id, name);

                } else {
                    // id, name and pathType are reassigned above, so they are not effectively
                    // final and cannot be captured by the lambda; these copies can.
                    int retryId = id;
                    String retryName = name;
                    int retryPathType = pathType;
                    // The retry listener repeats enrollment and the dialog with the same values
                    // without checking the connection again.
                    NetworkUtils.showMessage(CourseTypeActivity.this, getString(R.string.err_no_internet), false,
                            (dialog, which) -> {
                                enrollCourse(retryId, retryName, retryPathType);
                                showDescriptionDialog(retryId, retryName);
                            });
                }

            }
            if (learningModel.size() > 0) {
                // Sorted in place by CourseLanguage's natural ordering, so addLanguage is called
                // in that order.
                Collections.sort(learningModel);
                for (int i = 0; i < learningModel.size(); i++) {
                    CourseLanguage baseModel = learningModel.get(i);
                    Integer id1 = baseModel.getLanguageId();
                    viewModel.languageRepository.addLanguage(id1);
                }
            }
            // Id 1 is added on every click that has a model, even when the clicked view matched no
            // card.
            Integer id2 = 1;
            viewModel.languageRepository.addLanguage(id2);
        } else {
            // With no model, the flag is set and this activity finishes, so Back from the main
            // screen does not return here.
            PreferenceUtils.setOnboardingCompleted(true);
            startActivity(new Intent(CourseTypeActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * The dialog is always built, but it is shown only while the activity is alive; on a finishing
     * or destroyed activity it is dropped.
     */
    public final void showDescriptionDialog(int languageId, String name) {
        BaseDialog courseDescriptionDialog =
                CourseDescriptionDialog.newInstance(languageId, name, true, "CourseDescription");
        if (!isFinishing() && !isDestroyed()) {
            courseDescriptionDialog.show(getSupportFragmentManager(), "dialog");
        }


    }

    /**
     * Logs an enroll event, plus a path event for pathType 1, 2 or 3; other values log only the
     * enroll event. It then runs a LanguageTransaction, reads the language back and starts
     * LanguageDataDownloadService with the resulting ids and references.
     */
    public final void enrollCourse(int languageId, String languageName, int pathType) {
        HashMap<String, Object> enroll = new HashMap<>();
        enroll.put("Language", languageName);
        PhApplication.instance.eventTracker.trackEvent("cFlavorEnrollCourse", enroll);
        switch (pathType) {
            case 1:
                PhApplication.instance.eventTracker.trackEvent("cFlavorInTrendPath", enroll);
                break;
            case 2:
                PhApplication.instance.eventTracker.trackEvent("cFlavorAppDevPath", enroll);
                break;
            case 3:
                PhApplication.instance.eventTracker.trackEvent("cFlavorWebTechPath", enroll);
                break;
        }

        Pair<List<Integer>, List<ModelReference>> pair = null;
        // A fresh repository on Realm's default configuration, separate from the activity's view
        // model.
        LanguageRepository viewModel = new LanguageRepository(Realm.getDefaultConfiguration());
        List<Integer> downloadList = new ArrayList<>();
        List<ModelReference> modelReference = new ArrayList<>();

        // executeTransaction runs synchronously, so the getLanguage call below reads the state
        // after this transaction.
        viewModel.getDatabase().executeTransaction(new LanguageTransaction(viewModel, languageId));

        ModelLanguage modelLanguage = viewModel.getLanguage(languageId);
        if (modelLanguage != null) {
            // A reference entry is made when the reference text is non-empty or the language is a
            // program; for example, an empty reference with isProgram false adds nothing.
            if (!TextUtils.isEmpty(modelLanguage.getReference()) || modelLanguage.isProgram()) {
                ModelReference reference = new ModelReference(
                        modelLanguage.getReference(), modelLanguage.isProgram(),
                        modelLanguage.getLanguageId(), modelLanguage.getName());
                modelReference.add(reference);
            }
            // Only course languages go in the id list passed to the downloader and to the service.
            if (modelLanguage.isCourse()) {
                downloadList.add(modelLanguage.getLanguageId());
            }
        }
        LanguageDownloader.getInstance().download(10, downloadList,
                null);
        pair = new Pair<>(downloadList, modelReference);

        if (pair != null) {
            Intent courseDownloadIntent = new Intent(
                    CourseTypeActivity.this,
                    LanguageDataDownloadService.class
            );
            // Each extra is put only when its list is non-empty, so the service may get neither
            // key. The cast holds because downloadList was created as an ArrayList.
            if (pair.first.size() > 0)
                courseDownloadIntent.putIntegerArrayListExtra(
                        "language",
                        (ArrayList<Integer>) pair.first
                );
            if (pair.second.size() > 0) {
                courseDownloadIntent.putExtra(
                        "courses.ref",
                        (Serializable) pair.second
                );
            }
            // The service is started even when both lists are empty.
            startService(courseDownloadIntent);

            ArrayList<String> languageList = new ArrayList<>();
            languageList.add(languageName);
            Analytics.logEvent("AddLanguage", ListUtils.convertList(languageList));

        }
    }
}
