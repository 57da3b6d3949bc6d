package app.don.pflegeleicht.ui;

import J.A0_2;
import J.a0_2;
import J.d1_2;
import J.e1_2;
import J.s_2;
import J.t0_2;

import V.l_2;

import G.k2_2;
import G.q2;
import G.r2;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

import app.don.pflegeleicht.AccessState;
import app.don.pflegeleicht.Actions;
import app.don.pflegeleicht.MainActivityKt;
import app.don.pflegeleicht.Model;
import app.don.pflegeleicht.Prefs;

import s.j0_2;
import s.k0_2;
import s.m0_2;
import s.x_2;

/**
 * Settings ("Mehr") screen plus the click and toggle handlers it wires to each row. Handlers that
 * read access state go through the state delegate, so they see the value at the moment of the tap,
 * not one captured when the row was built.
 */
public final class SettingsScreenKt {

    /**
     * One permission row. The dot is teal when `on`, amber otherwise, and the summary falls back
     * to "an" or "aus" when none is given. Each parameter owns a 3-bit slot in `$changed`,
     * starting at bit 1, and bit 0 is kept separate from all of them.
     */
    static final void Perm(h0.e_2 modifier,
            String title,
            String subtitle,
            boolean on,
            String summary,
            V1.a_2 onClick,
            J.n_2 $composer,
            int $changed,
            int $default) {
        s_2 $composer2 = (s_2) $composer;
        $composer2.X(-1836986972);
        int $dirty;
        // A bit set in `$default` fills both low bits of that parameter's slot (6, 0x30, 0x180,
        // ...), so it counts as unchanged and is never compared. A slot the caller already filled
        // in `$changed` is kept as it is.
        if (($default & 1) != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            $dirty = ($composer2.g(modifier) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($default & 2) != 0) {
            $dirty |= 0x30;
        } else if (($changed & 0x30) == 0) {
            $dirty |= $composer2.g(title) ? 32 : 16;
        }
        if (($default & 4) != 0) {
            $dirty |= 0x180;
        } else if (($changed & 0x180) == 0) {
            $dirty |= $composer2.g(subtitle) ? 256 : 128;
        }
        if (($default & 8) != 0) {
            $dirty |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            $dirty |= $composer2.h(on) ? 2048 : 1024;
        }
        // The summary default is remembered separately because it also decides, further down,
        // whether the passed value is dropped for null.
        int summaryDefault = $default & 0x10;
        String summary2;
        if (summaryDefault != 0) {
            $dirty |= 0x6000;
            summary2 = summary;
        } else if (($changed & 0x6000) == 0) {
            summary2 = summary;
            $dirty |= $composer2.g(summary) ? 16384 : 8192;
        } else {
            summary2 = summary;
        }
        if (($default & 0x20) != 0) {
            $dirty |= 0x30000;
        } else if (($changed & 0x30000) == 0) {
            $dirty |= $composer2.i(onClick) ? 131072 : 65536;
        }
        // Each slot's low bit is set when its check returns false, or when it is defaulted. If all
        // six checks are false, `$dirty` is 2 + 16 + 128 + 1024 + 8192 + 65536 = 74898. The mask
        // 0x12493 is that value plus bit 0, so a set bit 0 always fails this test.
        if ((0x12493 & $dirty) == 74898 && $composer2.B()) {
            $composer2.Q();
        } else {
            // A defaulted summary is null regardless of what was passed. Callers pass `$default`
            // 16 (bit 0x10) together with null to get the "an"/"aus" fallback.
            if (summaryDefault != 0) {
                summary2 = null;
            }
            C colors = C.INSTANCE;
            long color = on ? colors.getTeal_0d7_KjU() : colors.getAmber_0d7_KjU();
            // The called row takes the colour as its second argument, so title and subtitle move
            // up one 3-bit slot. For example, title bits 4–6 become bits 7–9 (0x380). Modifier
            // (0xe) and onClick (0x70000) keep their positions. The colour, summary and `on` slots
            // stay 0 because those values are worked out here.
            int shifted = $dirty << 3;
            UiKt.RowItem_Y2L_72g(modifier, color, title, subtitle, summary2 == null ? on ? "an" : "aus" : summary2,
                    onClick, false, false, $composer2,
                    $dirty & 0xe | shifted & 0x380 | shifted & 0x1c00 | $dirty & 0x70000, 192);
        }
        A0_2 it = $composer2.t();
        if (it != null) {
            // The summary already adjusted for the default is captured, but `$default` is passed
            // again unchanged, so the default still applies on the rerun.
            final String summaryValue = summary2;
            // Recomposes this row with the same arguments
            it.d = (V1.e_2) (composer, force) -> invokePerm(modifier, title, subtitle, summaryValue, on, onClick,
                    $changed, $default, (J.n_2) composer, ((Number) force).intValue());
        }
    }

    /**
     * Argument order differs from Perm: here `summary` comes before `on`, and it is swapped back
     * in the call below. `changed` is ORed with 1 before it is forwarded.
     */
    public static I1.n_2 invokePerm(h0.e_2 modifier, String title, String subtitle, String summary, boolean on,
            V1.a_2 onClick, int changed, int defaults, J.n_2 composer, int force) {
        SettingsScreenKt.Perm(modifier, title, subtitle, on, summary, onClick, composer, J.d_2.V(changed | 1),
                defaults);
        return I1.n_2.a;
    }

    /**
     * Builds the settings screen. When `wide` is set, the left and right parts sit side by side,
     * each scrolling on its own. Otherwise they are stacked in one scrolling column. A null
     * `model` is rejected under the name "vm".
     */
    public static final void SettingsScreen(Model model, boolean wide, J.n_2 composer, int $changed) {
        W1.i_2.e(model, "vm");
        s_2 $composer2 = (s_2) composer;
        $composer2.X(-1850784859);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer2.i(model) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        // Two slots only: model in bits 1–3 and wide in bits 4–6. Mask 0x13 is bits 0, 1 and 4,
        // and 18 = 2 + 16 means both checks returned false and bit 0 is clear.
        if (((($changed & 0x30) == 0 ? $dirty | ($composer2.h(wide) ? 32 : 16) : $dirty) & 0x13) == 18
                && $composer2.B()) {
            $composer2.Q();
        } else {
            // The delegate itself, not its value, is handed to the rows and click handlers, so
            // every read sees the latest access state.
            final d1_2 accessState$delegate = T1.a_2.o(model.getAccess(), $composer2);
            // Read so that the screen recomposes whenever settings change
            T1.a_2.o(model.getSettingsVersion(), $composer2).getValue();
            final Actions actions = (Actions) $composer2.l(MainActivityKt.getLocalActions());
            final Prefs prefs = model.getPrefs();
            // Left column: permissions, guard and old downloads
            R.a_2 left = R.f_2.b(1652507988, new V1.f_2() {
                @Override
                public Object invoke(Object o, Object o1, Object o2) {
                    invoke((s.y_2) o, (J.n_2) o1, ((Number) o2).intValue());
                    return I1.n_2.a;
                }

                public final void invoke(s.y_2 scope, J.n_2 leftComposer, int leftChanged) {
                    W1.i_2.e(scope, "<this>");
                    // Bit 4 set and bit 0 clear is the only case in which this part may be
                    // skipped.
                    if ((leftChanged & 0x11) == 16) {
                        s_2 skipComposer = (s_2) leftComposer;
                        if (skipComposer.B()) {
                            skipComposer.Q();
                            return;
                        }
                    }
                    UiKt.Section_hGBTI10(null, "Freigaben", null, 10, R.f_2.b(-1874620678, new V1.f_2() {
                        @Override
                        public Object invoke(Object o, Object o1, Object o2) {
                            invoke((s.y_2) o, (J.n_2) o1, ((Number) o2).intValue());
                            return I1.n_2.a;
                        }

                        public final void invoke(s.y_2 $this$Section, J.n_2 sectionComposer, int sectionChanged) {
                            W1.i_2.e($this$Section, "$this$Section");
                            if ((sectionChanged & 0x11) == 16) {
                                s_2 skipComposer = (s_2) sectionComposer;
                                if (skipComposer.B()) {
                                    skipComposer.Q();
                                    return;
                                }
                            }
                            h0.e_2 mediaIcon = Y1.a_2.x();
                            // Partial media access counts as off. The row stays amber and shows
                            // "nur Auswahl" instead of "an"/"aus".
                            boolean mediaOn = SettingsScreen$lambda$0(accessState$delegate).getMedia()
                                    && !SettingsScreen$lambda$0(accessState$delegate).getPartial();
                            String mediaSummary = SettingsScreen$lambda$0(accessState$delegate).getPartial()
                                    ? "nur Auswahl" : null;
                            s_2 permComposer = (s_2) sectionComposer;
                            permComposer.V(158222465);
                            // The media handler is rebuilt when the delegate, actions or model
                            // change. The handlers below depend only on actions, except the
                            // notification one, which also needs the delegate.
                            boolean mediaChanged = permComposer.g(accessState$delegate) | permComposer.i(actions)
                                    | permComposer.i(model);
                            Object mediaClick = permComposer.L();
                            a0_2 emptyMarker = J.m_2.a;
                            if (mediaChanged || mediaClick == emptyMarker) {
                                mediaClick = (V1.a_2) () -> SettingsScreen$lambda$16$lambda$15(actions, model,
                                        accessState$delegate);
                                permComposer.f0(mediaClick);
                            }
                            V1.a_2 onMediaClick = (V1.a_2) mediaClick;
                            permComposer.r(false);
                            // 432 = 0x180 | 0x30 marks title and subtitle as fixed, since both are
                            // literals. `$default` is 0 here because a summary is passed. The
                            // later rows pass 16 so that their summary defaults to "an"/"aus".
                            Perm(mediaIcon, "Fotos, Videos & Musik", "F\u00fcr gro\u00dfe und doppelte Dateien",
                                    mediaOn, mediaSummary, onMediaClick, permComposer, 432, 0);
                            h0.e_2 allFilesIcon = a.a_2.o();
                            boolean allFiles = SettingsScreen$lambda$0(accessState$delegate).getAllFiles();
                            permComposer.V(158230931);
                            boolean allFilesChanged = permComposer.i(actions);
                            Object allFilesClick = permComposer.L();
                            if (allFilesChanged || allFilesClick == emptyMarker) {
                                allFilesClick = (V1.a_2) () -> SettingsScreen$lambda$10$lambda$9(actions);
                                permComposer.f0(allFilesClick);
                            }
                            V1.a_2 onAllFilesClick = (V1.a_2) allFilesClick;
                            permComposer.r(false);
                            Perm(allFilesIcon, "Zugriff auf alle Dateien (optional)",
                                    "Dokumente, APKs, ZIPs, leere Ordner", allFiles, null, onAllFilesClick,
                                    permComposer, 432, 16);
                            h0.e_2 usageIcon = u1.u_2.s();
                            boolean usage = SettingsScreen$lambda$0(accessState$delegate).getUsage();
                            permComposer.V(158235222);
                            boolean usageChanged = permComposer.i(actions);
                            Object usageClick = permComposer.L();
                            if (usageChanged || usageClick == emptyMarker) {
                                usageClick = (V1.a_2) () -> SettingsScreen$lambda$12$lambda$11(actions);
                                permComposer.f0(usageClick);
                            }
                            V1.a_2 onUsageClick = (V1.a_2) usageClick;
                            permComposer.r(false);
                            Perm(usageIcon, "Nutzungsdatenzugriff", "App-Gr\u00f6\u00dfen und Bildschirmzeit", usage,
                                    null, onUsageClick, permComposer, 432, 16);
                            h0.e_2 notifIcon = a.a_2.p();
                            boolean notif = SettingsScreen$lambda$0(accessState$delegate).getNotif();
                            permComposer.V(158239647);
                            boolean notifChanged = permComposer.g(accessState$delegate) | permComposer.i(actions);
                            Object notifClick = permComposer.L();
                            if (notifChanged || notifClick == emptyMarker) {
                                notifClick = (V1.a_2) () -> SettingsScreen$lambda$14$lambda$13(actions,
                                        accessState$delegate);
                                permComposer.f0(notifClick);
                            }
                            V1.a_2 onNotifClick = (V1.a_2) notifClick;
                            permComposer.r(false);
                            Perm(notifIcon, "Benachrichtigungen", "Ladegrenze, Hitze, Akku leer", notif, null,
                                    onNotifClick, permComposer, 432, 16);
                            h0.e_2 batteryIcon = J1.y_2.t();
                            boolean battOpt = SettingsScreen$lambda$0(accessState$delegate).getBattOpt();
                            permComposer.V(158246168);
                            boolean batteryChanged = permComposer.i(actions);
                            Object batteryClick = permComposer.L();
                            if (batteryChanged || batteryClick == emptyMarker) {
                                batteryClick = (V1.a_2) () -> SettingsScreen$lambda$19$lambda$17(actions);
                                permComposer.f0(batteryClick);
                            }
                            V1.a_2 onBatteryClick = (V1.a_2) batteryClick;
                            permComposer.r(false);
                            Perm(batteryIcon, "Nicht vom Akku-Sparen bremsen",
                                    "Damit W\u00e4chter und Widget zuverl\u00e4ssig laufen", battOpt, null,
                                    onBatteryClick, permComposer, 432, 16);
                        }
                    }, leftComposer), leftComposer, 27696, 5);
                    UiKt.Section_hGBTI10(null, "W\u00e4chter & Widget", null, 0.0F,
                            R.f_2.b(1164867953, new V1.f_2() {
                        @Override
                        public Object invoke(Object o, Object o1, Object o2) {
                            invoke((s.y_2) o, (J.n_2) o1, ((Number) o2).intValue());
                            return I1.n_2.a;
                        }

                        public final void invoke(s.y_2 $this$Section, J.n_2 sectionComposer, int sectionChanged) {
                            W1.i_2.e($this$Section, "$this$Section");
                            if ((sectionChanged & 0x11) == 16) {
                                s_2 skipComposer = (s_2) sectionComposer;
                                if (skipComposer.B()) {
                                    skipComposer.Q();
                                    return;
                                }
                            }
                            V.c_2 centerVertically = V.a_2.r;
                            V.i_2 modifierCompanion = V.i_2.b;
                            k0_2 rowPolicy = j0_2.b(s.k_2.a, centerVertically, sectionComposer, 48);
                            s_2 rowComposer = (s_2) sectionComposer;
                            int rowHash = rowComposer.P;
                            t0_2 rowLocals = rowComposer.n();
                            l_2 rowModifier = V.m_2.d(sectionComposer, modifierCompanion);
                            s0.k_2.f.getClass();
                            s0.i_2 nodeConstructor = s0.j_2.b;
                            boolean validApplier = rowComposer.a instanceof J.e_2;
                            if (!validApplier) {
                                J.d_2.F();
                                throw null;
                            }
                            rowComposer.Z();
                            if (rowComposer.O) {
                                rowComposer.m(nodeConstructor);
                            } else {
                                rowComposer.i0();
                            }
                            s0.h_2 setMeasurePolicy = s0.j_2.f;
                            J.d_2.S(sectionComposer, setMeasurePolicy, rowPolicy);
                            s0.h_2 setLocals = s0.j_2.e;
                            J.d_2.S(sectionComposer, setLocals, rowLocals);
                            s0.h_2 setHash = s0.j_2.g;
                            if (rowComposer.O || !W1.i_2.a(rowComposer.L(), rowHash)) {
                                E.a_2.n(rowHash, rowComposer, rowHash, setHash);
                            }
                            s0.h_2 setModifier = s0.j_2.d;
                            J.d_2.S(sectionComposer, setModifier, rowModifier);
                            if (!(1.0F > 0.0)) {
                                String message = E.a_2.h("invalid weight ", 1.0F, "; must be greater than zero");
                                throw new IllegalArgumentException(message.toString());
                            }
                            // Weight 1 with fill lets the text column take all the width the
                            // switch leaves, so the long description wraps instead of pushing the
                            // switch out of the row.
                            LayoutWeightElement element = new LayoutWeightElement(T1.b_2.o(1.0F, Float.MAX_VALUE),
                                    true);
                            x_2 textColumnPolicy = s.v_2.a(s.k_2.c, V.a_2.t, sectionComposer, 0);
                            int textColumnHash = rowComposer.P;
                            t0_2 textColumnLocals = rowComposer.n();
                            l_2 textColumnModifier = V.m_2.d(sectionComposer, element);
                            if (!validApplier) {
                                J.d_2.F();
                                throw null;
                            }
                            rowComposer.Z();
                            if (rowComposer.O) {
                                rowComposer.m(nodeConstructor);
                            } else {
                                rowComposer.i0();
                            }
                            J.d_2.S(sectionComposer, setMeasurePolicy, textColumnPolicy);
                            J.d_2.S(sectionComposer, setLocals, textColumnLocals);
                            if (rowComposer.O || !W1.i_2.a(rowComposer.L(), textColumnHash)) {
                                E.a_2.n(textColumnHash, rowComposer, textColumnHash, setHash);
                            }
                            J.d_2.S(sectionComposer, setModifier, textColumnModifier);
                            k2_2.b("W\u00e4chter im Hintergrund", null, 0L, 0L, null, E0.n_2.k, null, 0L, null, null,
                                    0L, 0, false, 0, 0, null, null, sectionComposer, 196614, 0, 131038);
                            e1_2 localTypography = r2.a;
                            s_2 typographyComposer = (s_2) sectionComposer;
                            A0.H_2 bodyStyle = ((q2) typographyComposer.l(localTypography)).l;
                            C colors = C.INSTANCE;
                            k2_2.b("Stille Daueranzeige. N\u00f6tig, damit Ladegrenze und Hitze sofort gemeldet werden und das Widget beim Entsperren gleich aktuell ist.",
                                    null, colors.getSub_0d7_KjU(), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                                    0, 0, null, bodyStyle, sectionComposer, 390, 0, 65530);
                            rowComposer.r(true);
                            // This value is read straight from prefs and is not observable state.
                            // The settings-version read near the top is what makes the switch
                            // redraw after a toggle.
                            boolean guardOn = prefs.getGuardOn();
                            rowComposer.V(51841025);
                            boolean guardChanged = rowComposer.i(prefs) | rowComposer.i(model);
                            Object guardChange = rowComposer.L();
                            if (guardChanged || guardChange == J.m_2.a) {
                                // A toggle writes the pref first and then bumps the settings
                                // version, so the recomposition it triggers reads the new value.
                                guardChange = (V1.c_2) checked -> SettingsScreen$lambda$19$lambda$18(prefs, model,
                                        (Boolean) checked);
                                rowComposer.f0(guardChange);
                            }
                            V1.c_2 onGuardChange = (V1.c_2) guardChange;
                            rowComposer.r(false);
                            androidx.compose.material3.a_2.a(guardOn, onGuardChange, null, null, false, null, null,
                                    sectionComposer, 0);
                            rowComposer.r(true);
                            float spacing = 8;
                            T1.b_2.e(sectionComposer, androidx.compose.foundation.layout.c_2.b(modifierCompanion,
                                    spacing));
                            UiKt.Note_FNF3uiM("Der W\u00e4chter rechnet nur, wenn Android sowieso eine Akku-Meldung schickt \u2013 er kostet praktisch keinen Strom. Die Daueranzeige kannst du in den Benachrichtigungs-Einstellungen ausblenden; er l\u00e4uft trotzdem weiter.",
                                    null, 0L, sectionComposer, 6, 6);
                            T1.b_2.e(sectionComposer, androidx.compose.foundation.layout.c_2.b(modifierCompanion,
                                    spacing));
                            A0.H_2 hintStyle = ((q2) typographyComposer.l(localTypography)).l;
                            k2_2.b("Widget hinzuf\u00fcgen: Startbildschirm lange dr\u00fccken \u203a Widgets \u203a Pflegeleicht.",
                                    null, colors.getSub_0d7_KjU(), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                                    0, 0, null, hintStyle, sectionComposer, 390, 0, 65530);
                        }
                    }, leftComposer), leftComposer, 24624, 13);
                    UiKt.Section_hGBTI10(null, "Alte Downloads", null, 0.0F, R.f_2.b(1346601202, new V1.f_2() {
                        @Override
                        public Object invoke(Object o, Object o1, Object o2) {
                            invoke((s.y_2) o, (J.n_2) o1, ((Number) o2).intValue());
                            return I1.n_2.a;
                        }

                        public final void invoke(s.y_2 $this$Section, J.n_2 sectionComposer, int sectionChanged) {
                            W1.i_2.e($this$Section, "$this$Section");
                            if ((sectionChanged & 0x11) == 16) {
                                s_2 skipComposer = (s_2) sectionComposer;
                                if (skipComposer.B()) {
                                    skipComposer.Q();
                                    return;
                                }
                            }
                            // The sentence shows the stored day count even when it matches none of
                            // the chips below.
                            String str2 = E.a_2.i("Als \u201ealt\u201c gilt ein Download nach ",
                                    prefs.getOldDownloadDays(), " Tagen.");
                            e1_2 localTypography = r2.a;
                            k2_2.b(str2, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                    ((q2) ((s_2) sectionComposer).l(localTypography)).k, sectionComposer, 0, 0, 65534);
                            UiKt.FlowChips(R.f_2.b(-139776188, new V1.e_2() {
                                @Override
                                public Object invoke(Object o, Object o1) {
                                    invoke((J.n_2) o, ((Number) o1).intValue());
                                    return I1.n_2.a;
                                }

                                public final void invoke(J.n_2 chipsComposer, int chipsChanged) {
                                    if ((chipsChanged & 3) == 2) {
                                        s_2 skipComposer = (s_2) chipsComposer;
                                        if (skipComposer.B()) {
                                            skipComposer.Q();
                                            return;
                                        }
                                    }
                                    // The only choices are 30, 90, 180 and 365 days. A stored
                                    // value outside this list leaves every chip unselected.
                                    Iterable iterable = J1.n_2.E(new Integer[]{30, 90, 180, 365});
                                    for (Number num : (Iterable<Number>) iterable) {
                                        int intValue = num.intValue();
                                        String chips = intValue + " Tage";
                                        boolean oldDownloadDays = prefs.getOldDownloadDays() == intValue;
                                        s_2 pickComposer = (s_2) chipsComposer;
                                        pickComposer.V(1854063847);
                                        // The day value is part of the rebuild check, so each chip
                                        // keeps a handler with its own day count.
                                        boolean pick = pickComposer.i(prefs) | pickComposer.e(intValue)
                                                | pickComposer.i(model);
                                        Object obj = pickComposer.L();
                                        if (pick || obj == J.m_2.a) {
                                            obj = (V1.a_2) () -> SettingsScreen$lambda$25$lambda$24$lambda$21$lambda$20(
                                                    prefs, intValue, model);
                                            pickComposer.f0(obj);
                                        }
                                        V1.a_2 onPick = (V1.a_2) obj;
                                        pickComposer.r(false);
                                        UiKt.Pick(chips, oldDownloadDays, onPick, pickComposer, 0);
                                    }
                                }
                            }, sectionComposer), sectionComposer, 6);
                        }
                    }, leftComposer), leftComposer, 24624, 13);
                }
            }, $composer2);
            // Static right-hand content that reads nothing from this screen's state.
            V1.f_2 right = ComposableSingletons$SettingsScreenKt.INSTANCE.getLambda_2$app_release();
            V.i_2 modifierCompanion = V.i_2.b;
            FillElement fillMaxSize = androidx.compose.foundation.layout.c_2.c;
            s.d_2 top = s.k_2.c;
            V.b_2 start = V.a_2.t;
            x_2 screenPolicy = s.v_2.a(top, start, $composer2, 0);
            int screenHash = $composer2.P;
            t0_2 screenLocals = $composer2.n();
            l_2 screenModifier = V.m_2.d($composer2, fillMaxSize);
            s0.k_2.f.getClass();
            s0.i_2 nodeConstructor = s0.j_2.b;
            boolean validApplier = $composer2.a instanceof J.e_2;
            if (!validApplier) {
                J.d_2.F();
                throw null;
            }
            $composer2.Z();
            if ($composer2.O) {
                $composer2.m(nodeConstructor);
            } else {
                $composer2.i0();
            }
            s0.h_2 setMeasurePolicy = s0.j_2.f;
            J.d_2.S($composer2, setMeasurePolicy, screenPolicy);
            s0.h_2 setLocals = s0.j_2.e;
            J.d_2.S($composer2, setLocals, screenLocals);
            s0.h_2 setHash = s0.j_2.g;
            if ($composer2.O || !W1.i_2.a($composer2.L(), screenHash)) {
                E.a_2.n(screenHash, $composer2, screenHash, setHash);
            }
            s0.h_2 setModifier = s0.j_2.d;
            J.d_2.S($composer2, setModifier, screenModifier);
            RootKt.ScreenTitle("Mehr", "Freigaben, W\u00e4chter und was Android erlaubt", null, null, $composer2, 54,
                    12);
            s.z_2 columnScope = s.z_2.a;
            // Wide layout: 16 outer horizontal padding, 16 between the two columns and 12 between
            // sections. Each column carries its own scroll and 16 bottom padding.
            if (wide) {
                // Two scrollable columns side by side
                $composer2.V(1836409769);
                float padding = 16;
                l_2 rowModifier = androidx.compose.foundation.layout.a_2.i(fillMaxSize, padding, 0.0F, 2);
                k0_2 rowPolicy = j0_2.b(new s.h_2(padding), V.a_2.q, $composer2, 6);
                int rowHash = $composer2.P;
                t0_2 rowLocals = $composer2.n();
                l_2 rowMaterialized = V.m_2.d($composer2, rowModifier);
                if (!validApplier) {
                    J.d_2.F();
                    throw null;
                }
                $composer2.Z();
                if ($composer2.O) {
                    $composer2.m(nodeConstructor);
                } else {
                    $composer2.i0();
                }
                J.d_2.S($composer2, setMeasurePolicy, rowPolicy);
                J.d_2.S($composer2, setLocals, rowLocals);
                if ($composer2.O || !W1.i_2.a($composer2.L(), rowHash)) {
                    E.a_2.n(rowHash, $composer2, rowHash, setHash);
                }
                J.d_2.S($composer2, setModifier, rowMaterialized);
                m0_2 rowScopeInstance = m0_2.a;
                // Both columns get weight 1 with fill, so they split the width equally, whatever
                // their content.
                l_2 leftModifier = androidx.compose.foundation.layout.a_2.k(
                        T0.f_2.A(rowScopeInstance.a(modifierCompanion, 1.0F, true), T0.f_2.u($composer2)), 0.0F,
                        0.0F, 0.0F, padding, 7);
                float gap = 12;
                x_2 leftPolicy = s.v_2.a(new s.h_2(gap), start, $composer2, 6);
                int leftHash = $composer2.P;
                t0_2 leftLocals = $composer2.n();
                l_2 leftMaterialized = V.m_2.d($composer2, leftModifier);
                if (!validApplier) {
                    J.d_2.F();
                    throw null;
                }
                $composer2.Z();
                if ($composer2.O) {
                    $composer2.m(nodeConstructor);
                } else {
                    $composer2.i0();
                }
                J.d_2.S($composer2, setMeasurePolicy, leftPolicy);
                J.d_2.S($composer2, setLocals, leftLocals);
                if ($composer2.O || !W1.i_2.a($composer2.L(), leftHash)) {
                    E.a_2.n(leftHash, $composer2, leftHash, setHash);
                }
                J.d_2.S($composer2, setModifier, leftMaterialized);
                // 54 = 6 + 48, which makes the lambda's own `(changed & 0x11) == 16` test true, so
                // it may skip. The same value is used for the right part and in the narrow branch.
                left.invoke(columnScope, $composer2, Integer.valueOf(54));
                $composer2.r(true);
                l_2 rightModifier = androidx.compose.foundation.layout.a_2.k(
                        T0.f_2.A(rowScopeInstance.a(modifierCompanion, 1.0F, true), T0.f_2.u($composer2)), 0.0F,
                        0.0F, 0.0F, padding, 7);
                x_2 rightPolicy = s.v_2.a(new s.h_2(gap), start, $composer2, 6);
                int rightHash = $composer2.P;
                t0_2 rightLocals = $composer2.n();
                l_2 rightMaterialized = V.m_2.d($composer2, rightModifier);
                if (!validApplier) {
                    J.d_2.F();
                    throw null;
                }
                $composer2.Z();
                if ($composer2.O) {
                    $composer2.m(nodeConstructor);
                } else {
                    $composer2.i0();
                }
                J.d_2.S($composer2, setMeasurePolicy, rightPolicy);
                J.d_2.S($composer2, setLocals, rightLocals);
                if ($composer2.O || !W1.i_2.a($composer2.L(), rightHash)) {
                    E.a_2.n(rightHash, $composer2, rightHash, setHash);
                }
                J.d_2.S($composer2, setModifier, rightMaterialized);
                right.invoke(columnScope, $composer2, 54);
                $composer2.r(true);
                $composer2.r(true);
                $composer2.r(false);
            } else {
                // One scrollable column with both parts below each other
                $composer2.V(1836424381);
                // Narrow layout: a single scroll wraps the whole column, so the left and right
                // parts scroll together, with 12 between sections.
                l_2 scrolled = T0.f_2.A(fillMaxSize, T0.f_2.u($composer2));
                float padding = 16;
                l_2 columnModifier = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.layout.a_2.i(scrolled, padding, 0.0F, 2), 0.0F, 0.0F, 0.0F,
                        padding, 7);
                x_2 columnPolicy = s.v_2.a(new s.h_2(12), start, $composer2, 6);
                int columnHash = $composer2.P;
                t0_2 columnLocals = $composer2.n();
                l_2 columnMaterialized = V.m_2.d($composer2, columnModifier);
                if (!validApplier) {
                    J.d_2.F();
                    throw null;
                }
                $composer2.Z();
                if ($composer2.O) {
                    $composer2.m(nodeConstructor);
                } else {
                    $composer2.i0();
                }
                J.d_2.S($composer2, setMeasurePolicy, columnPolicy);
                J.d_2.S($composer2, setLocals, columnLocals);
                if ($composer2.O || !W1.i_2.a($composer2.L(), columnHash)) {
                    E.a_2.n(columnHash, $composer2, columnHash, setHash);
                }
                J.d_2.S($composer2, setModifier, columnMaterialized);
                left.invoke(columnScope, $composer2, Integer.valueOf(54));
                right.invoke(columnScope, $composer2, 54);
                $composer2.r(true);
                $composer2.r(false);
            }
            $composer2.r(true);
        }
        // Reruns with the same model, wide flag and `$changed`. `$changed` is ORed with 1 inside
        // `invokeSettingsScreen`.
        A0_2 it2 = $composer2.t();
        if (it2 != null) {
            it2.d = (V1.e_2) (composer2, force) -> invokeSettingsScreen(model, wide, $changed, (J.n_2) composer2,
                    ((Number) force).intValue());
        }
    }

    static final AccessState SettingsScreen$lambda$0(d1_2 $this$collectAsStateWithLifecycle_u24delegate$iv$iv) {
        return (AccessState) $this$collectAsStateWithLifecycle_u24delegate$iv$iv.getValue();
    }

    public static I1.n_2 invokeSettingsScreen(Model model, boolean wide, int changed, J.n_2 composer2, int force) {
        SettingsScreenKt.SettingsScreen(model, wide, composer2, J.d_2.V(changed | 1));
        return I1.n_2.a;
    }

    private static final I1.n_2 SettingsScreen$lambda$10$lambda$9(Actions $actions) {
        $actions.openAllFiles();
        return I1.n_2.a;
    }

    private static final I1.n_2 SettingsScreen$lambda$12$lambda$11(Actions $actions) {
        $actions.openUsageAccess();
        return I1.n_2.a;
    }

    /**
     * If notifications are already allowed, the tap opens the system notification settings.
     * Otherwise it asks for the permission.
     */
    private static final I1.n_2 SettingsScreen$lambda$14$lambda$13(Actions $actions, d1_2 $accessState$delegate) {
        if (SettingsScreenKt.SettingsScreen$lambda$0($accessState$delegate).getNotif()) {
            $actions.openNotifSettings();
        } else {
            $actions.requestNotif();
        }
        return I1.n_2.a;
    }

    /**
     * Only full media access (granted and not partial) leads to the app-info page for this app's
     * own package. No access and partial access both ask for media access again.
     */
    private static final I1.n_2 SettingsScreen$lambda$16$lambda$15(Actions $actions, Model $vm, d1_2 $accessState$delegate) {
        if (SettingsScreenKt.SettingsScreen$lambda$0($accessState$delegate).getMedia()
                && !SettingsScreenKt.SettingsScreen$lambda$0($accessState$delegate).getPartial()) {
            String pName2 = $vm.getApplication().getPackageName();
            // `getPackageName` must not be null here. The check fails with that call's name as its
            // message.
            W1.i_2.d(pName2, "getPackageName(...)");
            $actions.openAppInfo(pName2);
        } else {
            $actions.requestMedia();
        }
        return I1.n_2.a;
    }

    private static final I1.n_2 SettingsScreen$lambda$19$lambda$17(Actions $actions) {
        $actions.requestBatteryOpt();
        return I1.n_2.a;
    }

    /**
     * `aktiv` is the switch's new state. It is stored before the version bump, so readers never
     * see the old value after the bump.
     */
    private static final I1.n_2 SettingsScreen$lambda$19$lambda$18(Prefs $prefs, Model $vm, boolean aktiv) {
        $prefs.setGuardOn(aktiv);
        $vm.bumpSettings();
        return I1.n_2.a;
    }

    /**
     * `$d` is one of the chip values, 30, 90, 180 or 365. It is saved before the version bump so
     * the sentence and the chip selection update together.
     */
    private static final I1.n_2 SettingsScreen$lambda$25$lambda$24$lambda$21$lambda$20(Prefs $prefs, int $d, Model $vm) {
        $prefs.setOldDownloadDays($d);
        $vm.bumpSettings();
        return I1.n_2.a;
    }
}
