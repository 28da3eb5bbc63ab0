/*
 * Realm transaction for a finished course: it only holds the repository, language id and progress
 * record until the realm runs it, then hands all the work to the repository's TransactionSupport
 * in one write.
 */
package com.torlania.java.repository.local;

import com.torlania.java.models.ModelProgress;

import io.realm.Realm;

/**
 * The transaction run when the last subtopic of a course is visited: see
 * TransactionSupport.markCourseVisited.
 */
public class VisitedTransaction implements Realm.Transaction {

    private final CourseRepository repository;
    private final int languageId;
    private final ModelProgress progress;

    public VisitedTransaction(CourseRepository repository, int languageId, ModelProgress progress) {
        this.repository = repository;
        this.languageId = languageId;
        this.progress = progress;
    }

    @Override
    public void execute(Realm realm) {
        // The repository goes in as an argument as well, because markCourseVisited looks up the
        // next course by sequence through it.
        repository.transactionSupport.markCourseVisited(realm, repository, languageId, progress);
    }
}
