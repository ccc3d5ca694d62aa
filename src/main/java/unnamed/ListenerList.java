/*
 * Shares one untyped target and one busy flag among unrelated roles, chosen by the constructor and
 * the caller. They are a menu-close relay, a dispatcher of numbered events to a ParseConfig's
 * session handlers, a wrapper that forwards locations to a swappable LocationFilter, a
 * text-direction check, and a writer into an UptunnelStore's char buffer. Each method casts target
 * to the type its role needs, so calling another role's method on a target of a different type
 * throws ClassCastException. busy means something different in each role: a reentrancy guard for
 * menus, a stop switch for events, a forwarded-location marker, and the fallback answer for the
 * direction check.
 */
package unnamed;

import androidx.appcompat.widget.ActionMenuView;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.HashMap;
import java.util.Objects;

public class ListenerList implements LocationFilter, MenuPresenterCallback, ChangeListener {
    /**
     * May be null for the location and direction roles, whose methods check for it.
     */
    public Object target;
    public boolean busy = false;

    public ListenerList() {
    }

    public ListenerList(Object target) {
        this.target = target;
    }

    /**
     * The writer role starts with busy set, though none of the write methods read it.
     */
    public ListenerList(UptunnelStore writer) {
        this.target = writer;
        busy = true;
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Guarded by busy, so a nested close that arrives while this one is dismissing menus and
     * notifying the window callback is ignored.
     */
    @Override
    public void onMenuClosed(MenuModel menu, boolean allMenusAreClosing) {
        MenuCallbackWrapper obj = (MenuCallbackWrapper) this.target;
        if (busy) {
            return;
        }

        busy = true;
        // Hides the overflow menu and dismisses the action-button popup if it is still showing,
        // before the window callback hears that the panel closed.
        ActionMenuView actionMenuView = obj.decorToolbar.toolbar.menuView;
        if (actionMenuView != null) {
            OverflowMenuPresenter presenter = actionMenuView.t;
            if (presenter != null) {
                presenter.hideOverflowMenu();
                PopupMenuHelper menuPopupHelper = presenter.actionButtonPopup;
                if (menuPopupHelper != null && menuPopupHelper.isShowing()) {
                    menuPopupHelper.popup.dismiss();
                }
            }
        }

        // Passes 108 as the panel id, the same value onMenuOpened uses.
        obj.windowCallback.onPanelClosed(108, menu);
        busy = false;
    }

    /**
     * Dispatches by source: 10 routes one event to a session handler, 11 pushes the current status
     * to every handler, 13 tears everything down, 14 pauses the upload timers and 15 resumes them.
     * Once source 13 has set busy, every later call returns at once.
     */
    @Override
    public void onChanged(Object arg, int source, int event, int type) {
        if (busy) {
            return;
        }
        int status;
        if (source == 10) {
            SessionInitializer sessionInitializer = (SessionInitializer) ((ParseConfig) this.target).indices;
            if (event == 1) {
                TargetConfig sessionClient = sessionInitializer.session;
                if (sessionClient == null) return;
                HashMap counts = sessionClient.eventCounts;
                // Keeps a count per event type; a type seen for the first time reads as 0, so its
                // count becomes 1, and the session is then touched and given QueueItems.EMPTY.
                int count = counts.get(Integer.valueOf(type)) != null
                        ? ((Integer) counts.get(Integer.valueOf(type))).intValue() : 0;
                counts.put(type, count + 1);
                sessionClient.activityMonitor.touch();
                sessionClient.sendQueue.offer(QueueItems.EMPTY);
            } else if (event == 2) {
                TargetStore lbsSession = sessionInitializer.handlerA;
                if (lbsSession != null) {
                    lbsSession.send((byte[]) arg);
                }
            } else if (event == 3) {
                TargetStore imuSession = sessionInitializer.handlerC;
                if (imuSession != null) {
                    imuSession.send((byte[]) arg);
                }
            } else if (event == 4) {
                TargetStore motionSession = sessionInitializer.handlerD;
                if (motionSession != null) {
                    motionSession.send(((String) arg).getBytes(SessionInitializer.UTF_8));
                }
            } else if (event == 5) {
                TargetStore dataSession = sessionInitializer.handlerB;
                if (dataSession != null) {
                    dataSession.send((byte[]) arg);
                }
            } else {
                sessionInitializer.getClass();
            }
        } else if (source == 11) {
            SessionInitializer sessionInitializer = (SessionInitializer) ((ParseConfig) this.target).indices;
            // The status is read while holding the looper lock; the handlers are notified after
            // the lock is released.
            synchronized (sessionInitializer.looper) {
                ((DelegatingSink) AppComponents.instance.getSink()).getClass();
                status = StatusRegistry.instance.currentStatus();
            }
            TargetConfig sessionClient = sessionInitializer.session;
            // For status -1 the session is neither touched nor rescheduled with the 20000 delay,
            // but all four handlers still receive the value.
            if (sessionClient != null && status != -1) {
                sessionClient.activityMonitor.touch();
                sessionClient.timer.scheduleCheck(20000L);
            }

            TargetStore lbsSession = sessionInitializer.handlerA;
            if (lbsSession != null) {
                lbsSession.onStatusChanged(status);
            }
            TargetStore imuSession = sessionInitializer.handlerC;
            if (imuSession != null) {
                imuSession.onStatusChanged(status);
            }
            TargetStore motionSession = sessionInitializer.handlerD;
            if (motionSession != null) {
                motionSession.onStatusChanged(status);
            }
            TargetStore dataSession = sessionInitializer.handlerB;
            if (dataSession != null) {
                dataSession.onStatusChanged(status);
            }
        } else if (source == 12) {
            if (arg == null) {
                ((SessionInitializer) ((ParseConfig) this.target).indices).getClass();
                return;
            }
            DebugLog.isEnabled();
        } else if (source == 13) {
            // Set first so that any onChanged call during or after the teardown is ignored; this
            // branch never clears it.
            busy = true;
            ((DispatchHelper) ((ParseConfig) this.target).rightChilds).removeAllCallbacks();

            // Clears the session's queue and those of handlers A, C, D and B and releases their
            // timers, then unregisters the retry listener and posts a follow-up task.
            SessionInitializer sessionInitializer = (SessionInitializer) ((ParseConfig) this.target).indices;
            TargetConfig sessionClient = sessionInitializer.session;
            if (sessionClient != null) {
                sessionClient.sendQueue.clear();
                sessionClient.timer.release();
            }
            TargetStore lbsSession = sessionInitializer.handlerA;
            if (lbsSession != null) {
                lbsSession.sendQueue.clear();
                lbsSession.timer.release();
            }
            TargetStore imuSession = sessionInitializer.handlerC;
            if (imuSession != null) {
                imuSession.sendQueue.clear();
                imuSession.timer.release();
            }
            TargetStore motionSession = sessionInitializer.handlerD;
            if (motionSession != null) {
                motionSession.sendQueue.clear();
                motionSession.timer.release();
            }
            TargetStore dataSession = sessionInitializer.handlerB;
            if (dataSession != null) {
                dataSession.sendQueue.clear();
                dataSession.timer.release();
            }
            ((ConfigHolder2) AppComponents.instance.getConfigHolder())
                    .removeListener((NetworkEventListener) ((ParseConfig) this.target).retryTask);
            ((DispatchHelper) ((ParseConfig) this.target).rightChilds).post2(new TaskRunnable3(this, 6));
        } else if (source == 14) {
            ((ConfigHolder2) AppComponents.instance.getConfigHolder())
                    .removeListener((NetworkEventListener) ((ParseConfig) this.target).retryTask);
            // Unregisters the retry listener, then pauses the session timer and the timers of
            // handlers A, B, C and D, each only when present.
            SessionInitializer sessionInitializer = (SessionInitializer) ((ParseConfig) this.target).indices;
            TargetConfig sessionClient = sessionInitializer.session;
            if (sessionClient != null) {
                UploadController timer = sessionClient.timer;
                if (timer != null) {
                    timer.pause();
                }
            }
            TargetStore lbsSession = sessionInitializer.handlerA;
            if (lbsSession != null) {
                UploadController timerScheduler = lbsSession.timer;
                if (timerScheduler != null) {
                    timerScheduler.pause();
                }
            }
            TargetStore dataSession = sessionInitializer.handlerB;
            if (dataSession != null) {
                UploadController timerScheduler = dataSession.timer;
                if (timerScheduler != null) {
                    timerScheduler.pause();
                }
            }
            TargetStore imuSession = sessionInitializer.handlerC;
            if (imuSession != null) {
                UploadController timerScheduler = imuSession.timer;
                if (timerScheduler != null) {
                    timerScheduler.pause();
                }
            }
            TargetStore motionSession = sessionInitializer.handlerD;
            if (motionSession != null) {
                UploadController timerScheduler = motionSession.timer;
                if (timerScheduler != null) {
                    timerScheduler.pause();
                }
            }
        } else if (source == 15) {
            ((ConfigHolder2) AppComponents.instance.getConfigHolder()).addListener(
                    (NetworkEventListener) ((ParseConfig) this.target).retryTask,
                    (ControllerHost) ((ParseConfig) this.target).leftChilds);
            // Re-registers the retry listener with leftChilds, then clears paused and schedules a
            // check after 20 on each timer present, reversing source 14.
            SessionInitializer sessionInitializer = (SessionInitializer) ((ParseConfig) this.target).indices;
            TargetConfig sessionClient = sessionInitializer.session;
            if (sessionClient != null) {
                UploadController timer = sessionClient.timer;
                if (timer != null) {
                    timer.paused = false;
                    timer.scheduleCheck(20L);
                }
            }
            TargetStore lbsSession = sessionInitializer.handlerA;
            if (lbsSession != null) {
                UploadController timerScheduler = lbsSession.timer;
                if (timerScheduler != null) {
                    timerScheduler.paused = false;
                    timerScheduler.scheduleCheck(20L);
                }
            }
            TargetStore dataSession = sessionInitializer.handlerB;
            if (dataSession != null) {
                UploadController timerScheduler = dataSession.timer;
                if (timerScheduler != null) {
                    timerScheduler.paused = false;
                    timerScheduler.scheduleCheck(20L);
                }
            }
            TargetStore imuSession = sessionInitializer.handlerC;
            if (imuSession != null) {
                UploadController timerScheduler = imuSession.timer;
                if (timerScheduler != null) {
                    timerScheduler.paused = false;
                    timerScheduler.scheduleCheck(20L);
                }
            }
            TargetStore motionSession = sessionInitializer.handlerD;
            if (motionSession != null) {
                UploadController timerScheduler = motionSession.timer;
                if (timerScheduler != null) {
                    timerScheduler.paused = false;
                    timerScheduler.scheduleCheck(20L);
                }
            }
        }
    }

    /**
     * Forwards only ExtendedLocation values of location type 1 and records that in busy; a
     * location whose b is zero resets the downstream filter if something was forwarded since the
     * last such location. Example: a forwarded type-1 fix sets busy, the next b == 0 calls reset
     * once and clears busy, and a second b == 0 does nothing.
     */
    @Override
    public void onLocationChanged(AmapLocation location) {
        LocationFilter nextLocationListener = (LocationFilter) this.target;
        if (nextLocationListener == null) {
            return;
        }
        if (location.b == 0) {
            if (busy) {
                reset();
            }
            busy = false;
        } else {
            if (location instanceof ExtendedLocation
                    && ((ExtendedLocation) location).getLocationType() == 1) {
                busy = true;
                // Exceptions from the downstream filter are swallowed, and busy stays true either
                // way.
                try {
                    nextLocationListener.onLocationChanged(location);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Logs and forwards the reset, ignoring a missing target and any exception it throws.
     */
    @Override
    public void reset() {
        LocationFilter nextLocationListener = (LocationFilter) this.target;
        if (nextLocationListener != null) {
            try {
                Logger2.logDebug("osd", "reset");
                nextLocationListener.reset();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean isReady() {
        LocationFilter nextLocationListener = (LocationFilter) this.target;
        if (nextLocationListener == null) {
            return false;
        }
        return nextLocationListener.isReady();
    }

    /**
     * Modes 5 and 6 install a new filter in place of any current one; any other mode removes the
     * filter and logs only when one was present.
     */
    public void setMode(int mode) {
        String mess = "";
        if (mode == 5) {
            this.target = new LocationStationaryFilter();
            mess = "use car";
        } else if (mode == 6) {
            this.target = new RideLocationFilter();
            mess = "use ride";
        } else {
            if ((LocationFilter) this.target == null) {
                return;
            }

            this.target = null;
            mess = "no use";
        }

        Logger2.logDebug("osd", mess);
    }

    public boolean isBusy() {
        return busy;
    }

    public void markBusy() {
        busy = true;
    }

    public void clearBusy() {
        busy = false;
    }

    public void markFree() {
        busy = false;
    }

    /**
     * Returns true when the first strongly directional character in chars[0..start) is
     * right-to-left, false when it is left-to-right, and busy when there is none or target is
     * null; start may equal chars.length() but not exceed it.
     */
    public boolean isRightToLeft(int start, CharSequence chars) {
        if (chars == null || start < 0 || chars.length() - start < 0) {
            throw new IllegalArgumentException();
        }

        if ((AssistManager) target == null) {
            return isBusy();
        }

        // Looks for the first character with a strong direction
        int result = 2;
        // The loop stops as soon as result leaves 2. Example: "1a" with start 2: '1' is a European
        // number, hits default and keeps 2; 'a' has directionality 0, skips the branch, sets
        // result to 1, and the method returns false.
        for (int i = 0; i < start && result == 2; i++) {
            byte directionality = Character.getDirectionality(chars.charAt(i));
            ListenerList listenerNull = PresetHolder.NO_TAG_UNLOCKED;
            // The values are the Character directionality classes: 1 and 2 are right-to-left, 14
            // and 15 left-to-right embedding and override, and 16 and 17 right-to-left embedding
            // and override.
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    result = 0;
                    continue;
                }
                switch (directionality) {
                    case 14:
                    case 15:
                        // break leaves only the switch, so classes 14 and 15 fall through to
                        // result = 1 like plain left-to-right text.
                        break;
                    case 16:
                    case 17:
                        result = 0;
                        continue;
                    default:
                        result = 2;
                        continue;
                }
            }
            result = 1;
        }

        switch (result) {
            case 0:
                return true;
            case 1:
                return false;
            case 2:
            default:
                return isBusy();
        }
    }

    @Override
    public boolean onMenuOpened(MenuModel menu) {
        ((MenuCallbackWrapper) target).windowCallback.onMenuOpened(108, menu);
        return true;
    }

    /**
     * busy also serves as the answer for text with no strong direction.
     */
    public ListenerList(AssistManager assistManager, boolean b) {
        this(assistManager);
        this.busy = b;
    }

    /**
     * Appends data as a double-quoted string. It copies the text raw after the opening quote and,
     * only if some character has a nonzero ESCAPE_FLAGS entry, rewrites from that character onward
     * with escapes. Example: "ab" at count 10 puts quotes at 10 and 13 and leaves count at 14.
     */
    public void writeQuoted(String data) {
        Objects.requireNonNull(data);

        UptunnelStore sb = (UptunnelStore) target;
        // Reserves room for the text plus two quotes; escapes can need more, which the slow path
        // reserves as it goes.
        int needed = data.length() + 2;
        sb.ensureCapacity(sb.count, needed);
        char[] cArr = (char[]) sb.store;
        int quotePos = sb.count;
        int start = quotePos + 1;
        cArr[quotePos] = '\"';

        int length = data.length();
        data.getChars(0, length, cArr, start);
        int end = length + start;

        for (int pos = start; pos < end; pos++) {
            char c = cArr[pos];
            if (c < JsonEscaper.ESCAPE_FLAGS.length && JsonEscaper.ESCAPE_FLAGS[c] != 0) {
                // Rewrites the rest of the string from the first character that needs escaping
                int length2 = data.length();
                // index maps pos back into data, since every position before the first escaped
                // character already holds the same raw text.
                for (int index = pos - start; index < length2; index++) {
                    // sb.store is read again after each ensureCapacity instead of reusing cArr, so
                    // the writes go to whatever array ensureCapacity leaves in place.
                    sb.ensureCapacity(pos, 2);
                    char ch = data.charAt(index);
                    byte[] flags = JsonEscaper.ESCAPE_FLAGS;

                    if (ch >= flags.length || flags[ch] == 0) {
                        ((char[]) sb.store)[pos] = ch;
                        pos++;
                    } else {
                        byte flag = flags[ch];
                        // Flag 1 selects a replacement string from ESCAPES; any other nonzero flag
                        // is written as a backslash followed by the flag value as a char.
                        if (flag == 1) {
                            String escape = JsonEscaper.ESCAPES[ch];
                            Objects.requireNonNull(escape);
                            sb.ensureCapacity(pos, escape.length());
                            escape.getChars(0, escape.length(), (char[]) sb.store, pos);
                            // count follows pos after an escape but not after a plain character;
                            // the assignment after the loop sets the final value.
                            pos = sb.count = escape.length() + pos;
                        } else {
                            char[] store = (char[]) sb.store;
                            store[pos] = '\\';
                            store[pos + 1] = (char) flag;

                            pos += 2;
                            sb.count = pos;
                        }
                    }
                }

                // Writes the closing quote and the final count for the escaped path.
                sb.ensureCapacity(pos, 1);
                ((char[]) sb.store)[pos] = '\"';
                sb.count = pos + 1;

                return;
            }
        }
        // Nothing needed escaping, so the raw copy stands and only the closing quote is added.
        cArr[end] = '\"';
        sb.count = end + 1;
    }

    public void writeText(String nullStr) {
        Objects.requireNonNull(nullStr);
        UptunnelStore sb = (UptunnelStore) target;
        sb.append2(nullStr);
    }

    /**
     * byte, short and int are widened to long before formatting, which gives the same decimal text
     * as the narrower type.
     */
    public void writeByte(byte b) {
        UptunnelStore sb = (UptunnelStore) target;
        sb.append2(String.valueOf((long) b));
    }

    public void writeShort(short s) {
        UptunnelStore sb = (UptunnelStore) target;
        sb.append2(String.valueOf((long) s));
    }

    public void writeInt(int i) {
        UptunnelStore sb = (UptunnelStore) target;
        sb.append2(String.valueOf((long) i));
    }

    public void writeLong(long l) {
        UptunnelStore sb = (UptunnelStore) target;
        sb.append2(String.valueOf(l));
    }

    /**
     * Reserves one char at count, stores it there and advances count.
     */
    public void writeChar(char c) {
        UptunnelStore sb = (UptunnelStore) target;
        sb.ensureCapacity(sb.count, 1);
        char[] cArr = (char[]) sb.store;
        int i = sb.count;
        cArr[i] = c;
        sb.count = i + 1;
    }
}
