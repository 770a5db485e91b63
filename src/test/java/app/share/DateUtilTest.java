package app.share;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    private static final String[] DIAS = {"domingo", "segunda-feira", "terça-feira", "quarta-feira",
            "quinta-feira", "sexta-feira", "sábado"};
    private static final String[] MESES = {"janeiro", "fevereiro", "março", "abril", "maio", "junho", "julho",
            "agosto", "setembro", "outubro", "novembro", "dezembro"};
    private static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
            "Saturday"};
    private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    @Test
    @Config(qualifiers = "pt-rBR")
    public void extendedDateInPortuguese() {
        Calendar today = Calendar.getInstance();
        String expected = DIAS[today.get(Calendar.DAY_OF_WEEK) - 1] + ", " + today.get(Calendar.DAY_OF_MONTH)
                + " de " + MESES[today.get(Calendar.MONTH)];
        assertEquals(expected, DateUtil.getExtendedDate(RuntimeEnvironment.getApplication()));
    }

    @Test
    @Config(qualifiers = "en")
    public void extendedDateInEnglish() {
        Calendar today = Calendar.getInstance();
        String expected = DAYS[today.get(Calendar.DAY_OF_WEEK) - 1] + ", " + MONTHS[today.get(Calendar.MONTH)]
                + " " + today.get(Calendar.DAY_OF_MONTH);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(expected, DateUtil.getExtendedDate(context));
    }
}
