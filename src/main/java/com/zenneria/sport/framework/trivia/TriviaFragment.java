/*
 * Runs one multiple-choice trivia round over the cached trivia list. onCreateView wires up the
 * four choice views and fills them from the cache if it is loaded; if not, it starts a request,
 * and the receiver fills them once an update broadcast arrives. generateRandomQustionPool picks a
 * contiguous window of questions, and getNextQuestion walks through that window. onClick grades a
 * tap, highlights rows and shows the result panel. It then schedules NextQuestionTask, which loads
 * the next question into the next answer page or shows the summary. The index, window bounds and
 * score live in fields shared by all these steps.
 */
package com.zenneria.sport.framework.trivia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.Trivia;
import com.zenneria.sport.framework.networkservices.RequestTrivia;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TriviaFragment extends Fragment implements View.OnClickListener {

	private TextView _choice1View;
	private TextView _choice2View;
	private TextView _choice3View;
	private TextView _choice4View;

	private TextView _questionLabelView;
	private TextView _questionView;
	private View selectedAnswerView;
	private LinearLayout _choice1ViewRow;
	private LinearLayout _choice2ViewRow;
	private LinearLayout _choice3ViewRow;
	private LinearLayout _choice4ViewRow;
	private Trivia _currentQuestion;
	private View _mainView;


	/**
	 * Position in mTriviaItems of the next question to hand out, not the one on screen.
	 */
	private int _currentQuestionIndex;
	/**
	 * Together with _startIndex, this defines the window [_startIndex, _startIndex +
	 * _numofRandomQuestions) that ends the round.
	 */
	private int _numofRandomQuestions;
	private int _startIndex;
	private ArrayList<Trivia> mTriviaItems;
	private ProgressBar mLargePM;
	private View questionResponseLayout;
	private TextView questionResultView;
	private ViewFlipper answerViewFlipper;
	private ViewFlipper questionviewFlipper;
	/**
	 * Count of correct taps, shown by showSummary.
	 */
	private int _correctAns;

	/**
	 * 1-based number shown in the question title, because getNextQuestion increments it before the
	 * title is built.
	 */
	private int _questionPosition;
	private Timer _NextQuestionTimer;


	public TriviaFragment() 
	{
		mLargePM = null;
		_currentQuestionIndex = 0;
		_numofRandomQuestions = 2;
		_startIndex = 0;
		_questionPosition = 0;
	}


	/**
	 * Compares the choices with the answer in order, ignoring case, and returns the first match as
	 * 0 to 3, or -1 if none match. For example, answer "Boston" with choice3 "boston" gives 2.
	 * Dereferences _currentQuestion, so that field must be set.
	 */
	public int getRightAnswerIndex()
	{
		int i = -1;

		if (_currentQuestion.choice1.equalsIgnoreCase(_currentQuestion.answer)) 
		{
			i = 0;
		}
		else if (_currentQuestion.choice2.equalsIgnoreCase(_currentQuestion.answer)) 
		{
			i = 1;
		}
		else if (_currentQuestion.choice3.equalsIgnoreCase(_currentQuestion.answer)) 
		{
			i = 2;
		}
		else if (_currentQuestion.choice4.equalsIgnoreCase(_currentQuestion.answer)) 
		{
			i = 3;
		}
		return i;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);


	}


	@Override
	public void onClick(View v) 
	{
		try 
		{
			// Disabling every choice first stops a second tap from adding to the score again or
			// rescheduling the timer before the next question is loaded.
			_choice1View.setClickable(false);
			_choice2View.setClickable(false);
			_choice3View.setClickable(false);
			_choice4View.setClickable(false);

			selectedAnswerView = answerViewFlipper.getCurrentView();

			String answer = (String)((TextView)v).getText();
			TextView resultResponse = ((TextView)_mainView.findViewById(R.id.trivia_question_result_response));

			// A null current question is graded as wrong.
			if(_currentQuestion != null && answer.equalsIgnoreCase(_currentQuestion.answer))
			{
				_correctAns++;
				questionResponseLayout.setBackgroundResource(R.drawable.trivia_question_right_repeat);
				((View) v.getParent()).setBackgroundColor(this.getActivity().getResources().getColor(R.color.trivia_correct_answer));
				resultResponse.setText(R.string.question_response_right);
				resultResponse.setTextAppearance(this.getActivity().getApplicationContext(), R.style.trivia_question_right_style);
			}
			else
			{
				questionResponseLayout.setBackgroundResource(R.drawable.trivia_question_wrong_repeat);
				resultResponse.setText(R.string.question_response_wrong);
				resultResponse.setTextAppearance(this.getActivity().getApplicationContext(), R.style.trivia_question_wrong_style);

				// On a wrong tap, the correct row on the current answer page turns green, then the
				// tapped choice's row is marked as wrong.
				switch (getRightAnswerIndex()) 
				{
				case 0:
				{
					_choice1ViewRow = ((LinearLayout)selectedAnswerView.findViewById(R.id.trivia_answer1_row));
					_choice1ViewRow.setBackgroundColor(this.getActivity().getResources().getColor(R.color.trivia_correct_answer));
				}
				break;
				case 1:
				{
					_choice2ViewRow = ((LinearLayout)selectedAnswerView.findViewById(R.id.trivia_answer2_row));
					_choice2ViewRow.setBackgroundColor(this.getActivity().getResources().getColor(R.color.trivia_correct_answer));
				}
				break;
				case 2:
				{
					_choice3ViewRow = ((LinearLayout)selectedAnswerView.findViewById(R.id.trivia_answer3_row));
					_choice3ViewRow.setBackgroundColor(this.getActivity().getResources().getColor(R.color.trivia_correct_answer));
				}
				break;
				case 3:
				{
					_choice4ViewRow = ((LinearLayout)selectedAnswerView.findViewById(R.id.trivia_answer4_row));
					_choice4ViewRow.setBackgroundColor(this.getActivity().getResources().getColor(R.color.trivia_correct_answer));
				}
				break;

				default:
					break;
				}
				((View) v.getParent()).setBackgroundColor(this.getActivity().getResources().getColor(R.color.trivia_wrong_answer));
			}


			// Maps the correct index to a letter, 0 to A through 3 to D; -1 leaves the result text
			// unchanged.
			switch (getRightAnswerIndex()) 
			{
			case 0:
			{
				questionResultView.setText(this.getActivity().getResources().getString(R.string.question_response_text)+" A");
			}
			break;
			case 1:
			{
				questionResultView.setText(this.getActivity().getResources().getString(R.string.question_response_text)+" B");				
			}
			break;
			case 2:
			{
				questionResultView.setText(this.getActivity().getResources().getString(R.string.question_response_text)+" C");				
			}
			break;
			case 3:
			{
				questionResultView.setText(this.getActivity().getResources().getString(R.string.question_response_text)+" D");				
			}
			break;

			default:
				break;
			}

			// Moves the question flipper to the result panel; NextQuestionTask calls showPrevious
			// to return.
			questionviewFlipper.showNext();

			// Cancels any pending timer, so only one NextQuestionTask is ever waiting.
			if(_NextQuestionTimer != null)
			{
				_NextQuestionTimer.cancel();
			}
			_NextQuestionTimer = new Timer();
			// The resource is in seconds, so 3 gives 3000 ms.
			int intervalTime = this.getResources().getInteger(R.integer.trivia_question_interval)*1000;
			_NextQuestionTimer.schedule(new NextQuestionTask(), intervalTime);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	// Shows the next question, or the summary once the pool is used up
	private final class NextQuestionTask extends TimerTask 
	{
		public void run() 
		{
			// TimerTask runs on the timer's thread, so the view work is posted to the UI thread.
			_mainView.post(new Runnable() {
				public void run() 
				{
					try 
					{
						if(!isEndOfGeneratedQuestions())
						{
							questionviewFlipper.showPrevious();
							// The answer flipper moves to a fresh page, so the choice fields still
							// point at the old page's views. They are looked up again, listeners
							// are rebound, and backgrounds are set to 0 to clear old highlights.
							answerViewFlipper.showNext();

							selectedAnswerView = answerViewFlipper.getCurrentView();
							
							_choice1View = ((TextView)selectedAnswerView.findViewById(R.id.trivia_answer1));
							_choice1View.setOnClickListener(TriviaFragment.this);
							_choice1ViewRow = ((LinearLayout)selectedAnswerView.findViewById(R.id.trivia_answer1_row));
							_choice1ViewRow.setBackgroundColor(0);
							
							_choice2View = ((TextView)selectedAnswerView.findViewById(R.id.trivia_answer2));
							_choice2View.setOnClickListener(TriviaFragment.this);
							_choice2ViewRow = ((LinearLayout)selectedAnswerView.findViewById(R.id.trivia_answer2_row));
							_choice2ViewRow.setBackgroundColor(0);							
							
							_choice3View = ((TextView)selectedAnswerView.findViewById(R.id.trivia_answer3));
							_choice3View.setOnClickListener(TriviaFragment.this);
							_choice3ViewRow = ((LinearLayout)selectedAnswerView.findViewById(R.id.trivia_answer3_row));
							_choice3ViewRow.setBackgroundColor(0);
														
							_choice4View = ((TextView)selectedAnswerView.findViewById(R.id.trivia_answer4));
							_choice4View.setOnClickListener(TriviaFragment.this);
							_choice4ViewRow = ((LinearLayout)selectedAnswerView.findViewById(R.id.trivia_answer4_row));
							_choice4ViewRow.setBackgroundColor(0);

							// Called only after the end check, so the index is still inside the
							// window.
							_currentQuestion = getNextQuestion();
							
							String questionTitle = getActivity().getString(R.string.trivia_question_string)+_questionPosition;

							_questionLabelView.setText(questionTitle);
							_questionView.setText(_currentQuestion.question);
							_choice1View.setText(_currentQuestion.choice1);
							_choice2View.setText(_currentQuestion.choice2);
							_choice3View.setText(_currentQuestion.choice3);
							_choice4View.setText(_currentQuestion.choice4);
							
							// Turns the choices back on after onClick turned them off.
							_choice1View.setClickable(true);
							_choice2View.setClickable(true);
							_choice3View.setClickable(true);
							_choice4View.setClickable(true);

						}
						else
						{
							showSummary();
						}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}					
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		DebugUtils.Log.i("Zenneria TabRenderer", "In onCreateView for fragment");
		_mainView = inflater.inflate(R.layout.trivia_new, container, false);
		mLargePM = (ProgressBar) _mainView.findViewById(R.id.progress_bar);
		// The progress bar stays visible until trivia is shown; onResume reads this visibility to
		// tell whether loading is still pending.
		mLargePM.setVisibility(View.VISIBLE);
		
		questionviewFlipper = (ViewFlipper)_mainView.findViewById(R.id.question_flipper);
		questionviewFlipper.setInAnimation(AnimationUtils.loadAnimation(this.getActivity(), R.anim.roll_left_in));
		questionviewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this.getActivity(), R.anim.roll_left_out));
		
		answerViewFlipper = (ViewFlipper)_mainView.findViewById(R.id.answer_flipper);
		answerViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this.getActivity(), R.anim.roll_left_in));
		answerViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this.getActivity(), R.anim.roll_left_out));
		

		
		
		_questionLabelView = ((TextView)_mainView.findViewById(R.id.trivia_question_label));
		_questionView = ((TextView)_mainView.findViewById(R.id.trivia_question_text));
		
		questionResponseLayout = _mainView.findViewById(R.id.trivia_question_response);
		questionResultView = ((TextView)_mainView.findViewById(R.id.trivia_question_result));

		// The first page of the answer flipper holds the choices for the first question.
		selectedAnswerView = answerViewFlipper.getCurrentView();
		
		_choice1View = ((TextView)selectedAnswerView.findViewById(R.id.trivia_answer1));
		_choice1View.setOnClickListener(TriviaFragment.this);

		_choice2View = ((TextView)selectedAnswerView.findViewById(R.id.trivia_answer2));
		_choice2View.setOnClickListener(TriviaFragment.this);

		_choice3View = ((TextView)selectedAnswerView.findViewById(R.id.trivia_answer3));
		_choice3View.setOnClickListener(TriviaFragment.this);

		_choice4View = ((TextView)selectedAnswerView.findViewById(R.id.trivia_answer4));
		_choice4View.setOnClickListener(TriviaFragment.this);
		// If the cache holds trivia, it is shown at once. Otherwise the request is started and the
		// main layout stays hidden until the receiver runs.
		mTriviaItems = CachedRequestManager.getTrivia();
		if (mTriviaItems != null) 
		{
			populateTrivia();
			mLargePM.setVisibility(View.GONE);          
			_mainView.findViewById(R.id.trivia_main_layout).setVisibility(View.VISIBLE);
		} 
		else 
		{
			RequestTrivia.start(container.getContext());	
		}		

		return _mainView;
	}


	/**
	 * Registered only between onResume and onPause; onResume reads the cache that an update
	 * during a pause filled.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			mTriviaItems = CachedRequestManager.getTrivia();
			populateTrivia();
			mLargePM.setVisibility(View.GONE);
			_mainView.findViewById(R.id.trivia_main_layout).setVisibility(View.VISIBLE);
		}
	};

	@Override
	public void onResume() 
	{
		super.onResume();
		getActivity().registerReceiver(mReceiver, 
				new IntentFilter(getActivity().getString(R.string.ACTION_TRIVIA_UPDATED)));
		// The update broadcast may have been sent while paused, so read the cache again.
		if (mLargePM.getVisibility() == View.VISIBLE && CachedRequestManager.getTrivia() != null) {
			// Passes a null intent because onReceive reads only the cache.
			mReceiver.onReceive(getActivity(), null);
		}
	}

	@Override
	public void onPause() 
	{
		super.onPause();
		try 
		{
			// Pairs with the registration in onResume.
			getActivity().unregisterReceiver(mReceiver);
		} catch (IllegalArgumentException e) {
			// Exception thrown when the receiver was already unregistered
			Log.i("TriviaFragment", "Receiver was already unregistered");
		}
	}

	@Override
	public void onDestroy() 
	{
		// Cancels the pending next-question task so nothing is posted to views after the fragment
		// is gone.
		if(_NextQuestionTimer != null)
		{
			_NextQuestionTimer.cancel();
			_NextQuestionTimer = null;	
		}

		super.onDestroy();
	}

	@Override
	public void onStop() 
	{
		// Nulling the timer after cancelling lets onClick create a fresh Timer later, since a
		// cancelled Timer accepts no more tasks.
		if(_NextQuestionTimer != null)
		{
			_NextQuestionTimer.cancel();
			_NextQuestionTimer = null;	
		}
		super.onStop();
	}


	protected void populateTrivia() 
	{
		// The round length comes from a resource; a pool is built only if there are items.
		if(generateRandomQustionPool(this.getResources().getInteger(R.integer.trivia_number_of_question)))
		{
			// Takes the first question of the window, which sets _questionPosition to 1 for the
			// title.
			_currentQuestion = getNextQuestion();
			String questionTitle = getActivity().getString(R.string.trivia_question_string)+_questionPosition;
			_questionLabelView.setText(questionTitle);
			_questionView.setText(_currentQuestion.question);
			_choice1View.setText(_currentQuestion.choice1);
			_choice2View.setText(_currentQuestion.choice2);
			_choice3View.setText(_currentQuestion.choice3);
			_choice4View.setText(_currentQuestion.choice4);
		}
	}  

	/**
	 * Returns false when there are no items. If size covers the whole list, questions start at
	 * index 0 and the count becomes the list size. Otherwise a random start is chosen, and the
	 * count becomes size when size is positive.
	 */
	public boolean generateRandomQustionPool(int size)
	{
		// Example: with 20 items and size 5, the start is nextInt(15), a value from 0 to 14. If it
		// is 7, the window covers items 7 to 11. With size 25, the start is 0 and the count is 20.
		boolean result = true;

		if(mTriviaItems == null || mTriviaItems.size() == 0)
		{
			result = false;
		}
		else
		{
			int listSize = mTriviaItems.size();
			if(size >= listSize)
			{
				_startIndex = 0;
				_currentQuestionIndex = 0;
				_numofRandomQuestions = listSize;
			}
			else
			{
				if(size > 0 && size < listSize)
				{
					_numofRandomQuestions = size;
				}

				Random generator = new Random();

				_currentQuestionIndex = generator.nextInt(listSize-size);
				_startIndex = _currentQuestionIndex;
				_questionPosition = 0;
			}

		}
		return result;
	}

	/**
	 * Returns null once the index passes the end of the list. Otherwise it advances both the list
	 * index and the displayed position.
	 */
	public Trivia getNextQuestion()
	{
		Trivia trivia = null;

		if(mTriviaItems != null)
		{
			if (_currentQuestionIndex < mTriviaItems.size())
			{
				trivia = mTriviaItems.get(_currentQuestionIndex);
				_currentQuestionIndex++;
				_questionPosition++;
			}
		}

		return trivia;
	}

	public boolean isEndOfGeneratedQuestions()
	{
		// With a start of 7 and a count of 5, this becomes true when the index reaches 12, after
		// the fifth question has been handed out.
		return _currentQuestionIndex >= _startIndex+_numofRandomQuestions;
	}

	// Ends the trivia and displays the score
	private void showSummary() 
	{
		LinearLayout _triviaSummaryLayout = (LinearLayout)_mainView.findViewById(R.id.trivia_summary_layout);

		TextView score = (TextView)_triviaSummaryLayout.findViewById(R.id.trivia_score_result);
		// The denominator is the number of questions asked, e.g. the score 3, then the "of"
		// string, then 5, separated by two spaces.
		score.setText(String.valueOf(_correctAns+"  "+getActivity().getString(R.string.trivia_of)+"  "+_numofRandomQuestions));

		// Flips the outer flipper from the quiz to the summary layout.
		ViewFlipper vf = (ViewFlipper)_mainView.findViewById(R.id.trivia_flipper);
		vf.setInAnimation(AnimationUtils.loadAnimation(this.getActivity(), R.anim.roll_left_in));
		vf.setOutAnimation(AnimationUtils.loadAnimation(this.getActivity(), R.anim.roll_left_out));
		vf.showNext();
	}


}
