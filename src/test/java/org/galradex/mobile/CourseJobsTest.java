/*
 * Drives the Courses tab and the screens it leads to under Robolectric: each test signs in as the
 * teacher, starts the app, acts on shown views and asserts on their texts, started activities and
 * loaded URLs. Every test gets its dashboard from the local dashboard(), which hooks a fragment
 * lifecycle callback before setup so the catalogue fragment's filter adapter is counted from its
 * first view. coursesTab() then waits for two filter fills plus every category header before
 * anything is asserted. View lookups, clicks and page fetches come from DashboardJobsTest's static
 * helpers, and server state is changed through the rule's server.
 */
package org.galradex.mobile;

import static org.galradex.mobile.DashboardJobsTest.*;
import static org.galradex.mobile.JobSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.mx_views.CourseCategeoryActivity;
import org.galradex.mobile.mx_views.MX_CoursesActivity;
import org.galradex.mobile.mx_views.MX_FindCoursesFragment;
import org.galradex.mobile.mx_views.MyProfileActivity;
import org.galradex.mobile.mx_views.WebviewActivity;
import org.galradex.mobile.view.MxTeacherDashboard;
import org.galradex.mobile.view.WebViewExploreSubjectsActivity;
import org.galradex.mobile.view.WebViewFindCoursesActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs C4-C7, C9, C13, C16 (Courses tab, catalogue, course pages, my courses) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class CourseJobsTest {
    /**
     * Course ids as the server knows them: MATH201 is the course behind the "Algebra Through
     * Patterns" card, whose about page c7 expects, and ENG202 is the course c4 enrols the learner
     * in to change a shown count.
     */
    static final String MATH201 = "course-v1:Galradex+MATH201+2024", ENG202 = "course-v1:Galradex+ENG202+2024";

    /**
     * The rule's server field is how tests change or read server state here: enrolling, stopping,
     * looking up.
     */
    @Rule
    public JobSupport app = new JobSupport();

    /** C4: the Courses tab lists the catalogue by category; pulling down reloads it from the stand-in. */
    @Test
    public void c4_catalogueByCategory() throws Exception {
        // Waiting in coursesTab means every section below already exists; asserting earlier could
        // find a header with no list under it.
        View tab = coursesTab(dashboard());
        List<String> science = texts(section(tab, "Science"));
        assertTrue(science.contains("Science in the Schoolyard"));
        assertTrue(science.contains("Teaching Electricity Safely"));
        // section() limits the texts to one category's subtree, so a maths title must be missing
        // from the Science list even though the tab shows it.
        assertFalse(science.contains("Algebra Through Patterns"));
        List<String> pedagogy = texts(section(tab, "Pedagogy"));
        // "Writing Workshops" is expected under both Pedagogy and English, so one course may
        // appear in several sections.
        assertTrue(pedagogy.containsAll(java.util.Arrays.asList("Writing Workshops", "Classroom Circles", "Assessment for Learning")));
        assertTrue(texts(section(tab, "English")).contains("Writing Workshops"));
        // The levels-and-enrolment line may fill in after the titles, hence the wait; before the
        // enrolment below no card reads "Middle | 1 enrollments".
        assertTrue(waitFor(() -> texts(section(tab, "Mathematics")).contains("Primary,Middle | 2 enrollments")));
        assertFalse(texts(tab).contains("Middle | 1 enrollments"));

        // The new enrolment only appears after a reload, which the pull below triggers.
        app.server.enrol(LEARNER, ENG202, 10);
        SwipeRefreshLayout swipe = tab.findViewById(R.id.mx_course_swipe_container);
        // The support library keeps the refresh listener in a private field; calling it directly
        // runs the same reload a user's pull-down would.
        SwipeRefreshLayout.OnRefreshListener pull = field(swipe, "mListener");
        pull.onRefresh();
        assertTrue(waitFor(() -> texts(tab).contains("Middle | 1 enrollments")));
    }

    /** C5: search text, then category and level chips narrow the catalogue; no match shows the message. */
    @Test
    public void c5_searchAndFilterChips() throws Exception {
        View tab = coursesTab(dashboard());
        SearchView search = tab.findViewById(R.id.course_SearchView);
        // Submitting the query starts the search; the result is awaited because the list may
        // update after this call returns.
        search.setQuery("fractions", true);
        assertTrue(waitFor(() -> withText(tab, "Algebra Through Patterns") == null));
        assertNotNull(withText(tab, "Fractions Made Visual"));

        // Clearing without submitting must still bring back the whole catalogue, shown by every
        // header and a maths title.
        search.setQuery("", false);
        assertTrue(waitFor(() -> texts(tab).containsAll(CATEGORIES) && withText(tab, "Algebra Through Patterns") != null));
        // The chips are looked up inside rv_filters so that "Science" hits the chip and not the
        // catalogue's section header.
        click(tab, "Filter");
        View chips = tab.findViewById(R.id.rv_filters);
        click(chips, "Science");
        assertTrue(waitFor(() -> withText(tab, "Fractions Made Visual") == null && withText(tab, "Teaching Electricity Safely") != null));
        // Chips combine: Science plus Secondary keeps "Teaching Electricity Safely" and drops
        // "Science in the Schoolyard".
        click(chips, "Secondary");
        assertTrue(waitFor(() -> withText(tab, "Science in the Schoolyard") == null));
        assertNotNull(withText(tab, "Teaching Electricity Safely"));

        // With both chips still on, a query matching nothing must show nocourse_msg_tv and no
        // card.
        search.setQuery("zzz", true);
        View none = tab.findViewById(R.id.nocourse_msg_tv);
        assertTrue(waitFor(none::isShown));
        assertNull(withText(tab, "Teaching Electricity Safely"));
    }

    /** C6: "More" on a section opens that category's grid; its category chip shows chosen. */
    @Test
    public void c6_categoryGrid() throws Exception {
        MxTeacherDashboard dash = dashboard();
        View tab = coursesTab(dash);
        // "More" is clicked inside the Science section, so the grid opened must be for that
        // category only.
        click(section(tab, "Science"), "More");
        Activity grid = follow(dash);
        assertEquals(CourseCategeoryActivity.class, grid.getClass());
        View root = grid.getWindow().getDecorView();
        assertTrue(waitFor(() -> withText(root, "Teaching Electricity Safely") != null));
        assertNotNull(withText(root, "Science in the Schoolyard"));
        assertNull(withText(root, "Fractions Made Visual"));

        click(root, "Filter");
        // The grid's chip list is the same rv_filters id as on the tab, opened the same way
        // through "Filter".
        View chips = root.findViewById(R.id.rv_filters), chosen = withText(chips, "Science"), other = withText(chips, "Secondary");
        assertTrue(chosen.isActivated());
        assertFalse(other.isActivated());
        // chipColour reads the drawable for each chip's current state, so an activated chip must
        // draw a different fill from an idle one.
        assertNotEquals(chipColour(chosen), chipColour(other));
    }

    /** C7: a catalogue card opens the course's page on the platform. */
    @Test
    public void c7_catalogueCardOpensCoursePage() throws Exception {
        MxTeacherDashboard dash = dashboard();
        click(coursesTab(dash), "Algebra Through Patterns");
        // A one-slot array lets the lambda store the intent; next(dash) is polled because the card
        // starts the page only after a look-up answers.
        Intent[] opened = new Intent[1];
        assertTrue(waitFor(() -> (opened[0] = next(dash)) != null));
        Activity course = open(opened[0]);
        assertEquals(WebviewActivity.class, course.getClass());
        // The page URL is the configured host, "/courses/", the course id and "/about".
        assertEquals(host() + "/courses/" + MATH201 + "/about", loadedUrl(course));
        assertTrue(page(loadedUrl(course)).contains("From growing patterns to equations."));

        // with the platform out of reach the look-up fails, and the card can be tapped again
        app.server.stop();
        View card = withText(coursesTab(dash), "Algebra Through Patterns");
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        View tapped = card;
        tapped.performClick();
        // After the failed look-up the card must come back enabled, so it can be tapped again.
        assertTrue(waitFor(tapped::isEnabled));
    }

    /** C9: find courses and "course not listed" open their pages; explore subjects shows the categories. */
    @Test
    public void c9_findCoursesPages() throws Exception {
        MxTeacherDashboard dash = dashboard();
        View tab = coursesTab(dash);
        click(tab, "Find Courses");
        Activity find = follow(dash);
        assertEquals(WebViewFindCoursesActivity.class, find.getClass());
        assertTrue(page(loadedUrl(find)).contains("Assessment for Learning"));

        click(tab, "My course is not listed");
        Activity notListed = follow(dash);
        // "Course not listed" is a bundled asset page and not a server page; opening and closing
        // it asserts the asset exists, since open throws otherwise.
        assertEquals("file:///android_asset/course_not_listed.html", loadedUrl(notListed));
        app().getAssets().open("course_not_listed.html").close();

        // Explore subjects is started directly with an intent; it is not reached from the tab
        // here.
        Activity explore = open(new Intent(app(), WebViewExploreSubjectsActivity.class));
        assertTrue(page(loadedUrl(explore)).contains("Pedagogy"));
    }

    /** C13 + C16: my courses from the profile, with search; the load remembers the SCORM migration. */
    @Test
    public void c13_myCoursesWithSearch() throws Exception {
        MxTeacherDashboard dash = dashboard();
        // A "Scrom" directory under the external files directory exists before the list loads;
        // mkdirs must succeed, so the directory is new to this test.
        File old = new File(app().getExternalFilesDir(null), "Scrom");
        assertTrue(old.mkdirs());
        // Tapping the drawer header opens the profile, and its "my courses" option opens
        // MX_CoursesActivity.
        dash.findViewById(R.id.navigation_header_layout).performClick();
        Activity profile = follow(dash);
        assertEquals(MyProfileActivity.class, profile.getClass());
        profile.findViewById(R.id.profile_option_my_courses).performClick();
        Activity mine = follow(profile);
        assertEquals(MX_CoursesActivity.class, mine.getClass());
        View root = mine.getWindow().getDecorView();
        assertTrue(waitFor(() -> withText(root, "Classroom Circles") != null));
        assertNotNull(withText(root, "Fractions Made Visual"));
        // The latest dialog must be a ProgressDialog that closes, after which the migration flag
        // in LoginPrefs reads true.
        Dialog migrating = ShadowDialog.getLatestDialog();
        assertTrue(migrating instanceof ProgressDialog && waitFor(() -> !migrating.isShowing()));
        assertTrue(inject(LoginPrefs.class).getUserDataMigrationStatus());

        ((SearchView) root.findViewById(R.id.course_SearchView)).setQuery("circles", false);
        // Typing without submitting already filters: only "Classroom Circles" stays.
        assertTrue(waitFor(() -> withText(root, "Fractions Made Visual") == null));
        assertNotNull(withText(root, "Classroom Circles"));
    }

    // ---- helpers ----

    static final List<String> CATEGORIES = Arrays.asList("Mathematics", "Science", "English", "Pedagogy");

    /** Times the Courses tab's filter list was filled; the tab asks for the filters twice as it opens, and each answer reloads the catalogue. */
    private int filterAnswers;

    /** The dashboard from the app's start, with the Courses tab's filter list watched from the tab's first view on. */
    private MxTeacherDashboard dashboard() throws Exception {
        // Signing in first makes the start follow the stored-login path to the dashboard.
        signIn(TEACHER, TEACHER_PASSWORD);
        // The controller is built from the started intent but not yet created, so the callback
        // below is registered before any fragment makes its view.
        ActivityController<MxTeacherDashboard> dash = Robolectric.buildActivity(MxTeacherDashboard.class, startApp().get(MxTeacherDashboard.class.getName()));
        // The false flag limits the callback to fragments of this manager, not nested ones.
        dash.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                // Only the catalogue fragment's filter list is watched.
                if (!(f instanceof MX_FindCoursesFragment)) return;
                ((RecyclerView) v.findViewById(R.id.rv_filters)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        // Each change notice counts as one filter answer; coursesTab waits for
                        // two.
                        filterAnswers++;
                    }
                });
            }
        }, false);
        // setup takes the activity through create, start and resume; idle then runs the queued
        // main-thread work.
        dash.setup();
        idle();
        return dash.get();
    }

    /** The Courses tab once its catalogue has settled: both filter answers are in and every category's section shows. */
    View coursesTab(MxTeacherDashboard dash) throws InterruptedException {
        View tab = fragment(dash, MX_FindCoursesFragment.class).getView();
        // All three must hold: two filter answers, every header, and a Science title, since each
        // answer reloads the catalogue.
        assertTrue(waitFor(() -> filterAnswers >= 2 && texts(tab).containsAll(CATEGORIES) && texts(tab).contains("Teaching Electricity Safely")));
        return tab;
    }

    /** The catalogue section whose header is the given category. */
    static View section(View tab, String category) {
        // Starting at the header, this climbs parents until one contains recycler_view_list;
        // findViewById also searches descendants, so the first such ancestor is that category's
        // section.
        View v = withText(tab, category);
        while (v.findViewById(R.id.recycler_view_list) == null) v = (View) v.getParent();
        return v;
    }

    /** The fill colour a filter chip shows in its state. */
    static int chipColour(View chip) {
        // getCurrent picks the drawable for the chip's present state; its fill is read as the
        // ColorStateList's default colour.
        return ((GradientDrawable) chip.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    static String host() {
        // The API host the app is configured with, used to build expected course URLs.
        return inject(org.galradex.mobile.util.Config.class).getApiHostURL();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's runtime class, not its superclasses.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // The cast is unchecked; a wrong target type fails where the caller uses the value.
        return (T) f.get(o);
    }
}
