/*
 * Serves tutoring requests from the bus: listing appointments and feedback, searching tutor
 * availability, and booking, updating, cancelling and rating appointments. Each handler calls the
 * Android endpoint and posts a loaded event with a success flag. Every failure posts ApiErrorEvent
 * after that event. Some successes post a follow-up event: an update posts
 * GetTutoringAppointmentEvent and a feedback submission posts GetTutoringFeedbackEvent, both
 * handled in this class, so the list is fetched again. A cancel posts
 * BookTutoringAppointmentButtonClickEvent.
 */
package com.fennotra.news.api;

import com.squareup.otto.Subscribe;
import com.fennotra.news.AppController;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.model.ScheduleResponse;
import com.fennotra.news.model.events.api.ApiErrorEvent;
import com.fennotra.news.model.events.tutor.BookTutorAppointmentLoadedEvent;
import com.fennotra.news.model.events.tutor.BookTutoringAppointmentButtonClickEvent;
import com.fennotra.news.model.events.tutor.CancelTutorAppointmentLoadedEvent;
import com.fennotra.news.model.events.tutor.GetTutorAvailabilityEvent;
import com.fennotra.news.model.events.tutor.GetTutoringAppointmentEvent;
import com.fennotra.news.model.events.tutor.GetTutoringFeedbackEvent;
import com.fennotra.news.model.events.tutor.PostBookTutorAppointmentEvent;
import com.fennotra.news.model.events.tutor.PostCancelTutorAppointmentEvent;
import com.fennotra.news.model.events.tutor.PostTutorFeedbackEvent;
import com.fennotra.news.model.events.tutor.PostUpdateTutorAppointmentEvent;
import com.fennotra.news.model.events.tutor.TutorAvailabilityLoadedEvent;
import com.fennotra.news.model.events.tutor.TutorFeedbackLoadedEvent;
import com.fennotra.news.model.events.tutor.TutoringAppointmentLoadedEvent;
import com.fennotra.news.model.events.tutor.TutoringFeedbackLoadedEvent;
import com.fennotra.news.model.events.tutor.UpdateTutorAppointmentLoadedEvent;
import com.fennotra.news.model.tutoring.Appointment;
import com.fennotra.news.model.tutoring.AppointmentResponse;
import com.fennotra.news.model.tutoring.FilterResponse;

import java.util.Arrays;
import java.util.Comparator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Service to handle tutor api requests
 */
public class TutorService {

	@Subscribe
	public void onGetTutoringAppointments(GetTutoringAppointmentEvent request) {

		VoxyApi.getApiService(VoxyApi.Endpoint.Android).getTutoringAppointments(new Callback<AppointmentResponse>() {
			@Override
			public void success(AppointmentResponse appointmentResponse, Response response) {
				// Sorts the response array in place, ascending by each appointment's time through
				// its compareTo. The list posted below is a fixed-size view over this same sorted
				// array. For example, times arriving as t3, t1, t2 are posted as t1, t2, t3.
				Arrays.sort(appointmentResponse.appointments, new Comparator<Appointment>() {
					@Override
					public int compare(Appointment entry1, Appointment entry2) {
						return entry1.time.compareTo(entry2.time);
					}
				});

				BusProvider.post(new TutoringAppointmentLoadedEvent(true, Arrays.asList(appointmentResponse.appointments)));
			}

			@Override
			public void failure(RetrofitError error) {
				BusProvider.post(new TutoringAppointmentLoadedEvent(false, null));
				BusProvider.post(new ApiErrorEvent(error));
			}
		});
	}

	@Subscribe
	public void onPostUpdateTutorAppointment(PostUpdateTutorAppointmentEvent request) {

		VoxyApi.getApiService(VoxyApi.Endpoint.Android).updateTutorAppointment(request.getId(), request.getFocus(), request.getTopic(), new Callback<Response>() {
			@Override
			public void success(Response response, Response response2) {
				BusProvider.post(new UpdateTutorAppointmentLoadedEvent(true));
				// Handled by onGetTutoringAppointments in this class, so a successful update is
				// followed by a fresh TutoringAppointmentLoadedEvent.
				BusProvider.post(new GetTutoringAppointmentEvent());
			}

			@Override
			public void failure(RetrofitError error) {
				BusProvider.post(new UpdateTutorAppointmentLoadedEvent(false));
				BusProvider.post(new ApiErrorEvent(error));
			}
		});
	}

	/**
	 * Passes offset, duration, date and time straight through. The tutors array is wrapped as a
	 * list unsorted, in the order the server sent it.
	 */
	@Subscribe
	public void onGetTutorAvailability(GetTutorAvailabilityEvent request) {

		VoxyApi.getApiService(VoxyApi.Endpoint.Android).getTutoringAvailability(
				request.getOffset(),
				request.getDuration(),
				request.getDate(),
				request.getTime(),
				new Callback<FilterResponse>() {
			@Override
			public void success(FilterResponse filterResponse, Response response) {
				BusProvider.post(new TutorAvailabilityLoadedEvent(true, Arrays.asList(filterResponse.tutors)));
			}

			@Override
			public void failure(RetrofitError error) {
				BusProvider.post(new TutorAvailabilityLoadedEvent(false, null));
				BusProvider.post(new ApiErrorEvent(error));
			}
		});
	}

	@Subscribe
	public void onBookTutorAppointment(PostBookTutorAppointmentEvent request) {

		VoxyApi.getApiService(VoxyApi.Endpoint.Android).bookTutoringAppointment(
				request.getTutorId(),
				request.getDuration(),
				request.getDateTime(),
				request.getFocus(),
				request.getTopic(),
				new Callback<ScheduleResponse>() {
			@Override
			public void success(ScheduleResponse scheduleResponse, Response response) {
				// Preferences in the booking response replace the stored ones only when present; a
				// null prefs leaves the current ones untouched.
				if (scheduleResponse.prefs != null) {
					AppController.get().setPreferences(scheduleResponse.prefs);
				}

				BusProvider.post(new BookTutorAppointmentLoadedEvent(true, 0));
			}

			@Override
			public void failure(RetrofitError error) {
				// The second value is the HTTP status of the failed booking, or 0 when there was
				// no HTTP response; for example, a rejection returning 409 posts 409.
				BusProvider.post(new BookTutorAppointmentLoadedEvent(false,
						error.getResponse() != null ? error.getResponse().getStatus() : 0));
				BusProvider.post(new ApiErrorEvent(error));
			}
		});
	}

	@Subscribe
	public void onCancelTutorAppointment(PostCancelTutorAppointmentEvent request) {

		VoxyApi.getApiService(VoxyApi.Endpoint.Android).cancelTutorAppointment(request.getId(), request.getReason(), new Callback<Response>() {
			@Override
			public void success(Response response, Response response2) {
				BusProvider.post(new CancelTutorAppointmentLoadedEvent(true));
				// A successful cancel is followed by a BookTutoringAppointmentButtonClickEvent; no
				// appointment list reload is requested here.
				BusProvider.post(new BookTutoringAppointmentButtonClickEvent());
			}

			@Override
			public void failure(RetrofitError error) {
				BusProvider.post(new CancelTutorAppointmentLoadedEvent(false));
				BusProvider.post(new ApiErrorEvent(error));
			}
		});
	}

	@Subscribe
	public void onGetTutoringFeedback(GetTutoringFeedbackEvent request) {

		VoxyApi.getApiService(VoxyApi.Endpoint.Android).getTutoringFeedback(new Callback<AppointmentResponse>() {
			@Override
			public void success(AppointmentResponse appointmentResponse, Response response) {
				// Applies the same in-place ascending sort by time as the appointment list to the
				// feedback entries before they are wrapped and posted.
				Arrays.sort(appointmentResponse.appointments, new Comparator<Appointment>() {
					@Override
					public int compare(Appointment entry1, Appointment entry2) {
						return entry1.time.compareTo(entry2.time);
					}
				});

				BusProvider.post(new TutoringFeedbackLoadedEvent(true, Arrays.asList(appointmentResponse.appointments)));
			}

			@Override
			public void failure(RetrofitError error) {
				BusProvider.post(new TutoringFeedbackLoadedEvent(false, null));
				BusProvider.post(new ApiErrorEvent(error));
			}
		});
	}

	@Subscribe
	public void onPostTutorFeedback(PostTutorFeedbackEvent request) {

		VoxyApi.getApiService(VoxyApi.Endpoint.Android).submitTutorFeedback(
				request.getId(),
				request.getHelpful(),
				request.getComments(),
				new Callback<Response>() {
			@Override
			public void success(Response response, Response response2) {
				BusProvider.post(new TutorFeedbackLoadedEvent(true));
				// Handled by onGetTutoringFeedback in this class, so the feedback list is fetched
				// again after a successful submission.
				BusProvider.post(new GetTutoringFeedbackEvent());
			}

			@Override
			public void failure(RetrofitError error) {
				BusProvider.post(new TutorFeedbackLoadedEvent(false));
				BusProvider.post(new ApiErrorEvent(error));
			}
		});
	}
}
